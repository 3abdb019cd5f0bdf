// Stand-in for simplertmp's AMF0 reader (com.github.faucamp.simplertmp, not served here): numbers,
// booleans, strings, objects, ECMA arrays (read as objects), strict arrays, null and undefined.
package com.github.faucamp.simplertmp.amf;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class AmfDecoder {
    static final int NUMBER = 0x00, BOOLEAN = 0x01, STRING = 0x02, OBJECT = 0x03, NULL = 0x05,
            UNDEFINED = 0x06, ECMA_ARRAY = 0x08, OBJECT_END = 0x09, STRICT_ARRAY = 0x0A, LONG_STRING = 0x0C;

    public static AmfData readFrom(InputStream in) throws IOException {
        DataInputStream data = new DataInputStream(in);
        int type = data.readUnsignedByte();
        switch (type) {
            case NUMBER:
                return new AmfNumber(data.readDouble());
            case BOOLEAN:
                return new AmfBoolean(data.readUnsignedByte() != 0);
            case STRING:
                return new AmfString(readUtf(data, data.readUnsignedShort()), false);
            case LONG_STRING:
                return new AmfString(readUtf(data, data.readInt()), false);
            case NULL:
            case UNDEFINED:
                // Undefined gives an AmfNull in this stub, unlike simplertmp, which returns an
                // AmfUndefined.
                return new AmfNull();
            // The library reads an ECMA array into an AmfMap, while this stub skips the count and
            // builds an AmfObject.
            case ECMA_ARRAY:
                data.readInt();
            case OBJECT: {
                AmfObject object = new AmfObject();
                while (true) {
                    String key = readUtf(data, data.readUnsignedShort());
                    if (key.isEmpty()) {
                        if (data.readUnsignedByte() != OBJECT_END) throw new IOException("AMF0: bad object end");
                        return object;
                    }
                    object.setProperty(key, readFrom(in));
                }
            }
            case STRICT_ARRAY: {
                AmfArray array = new AmfArray();
                for (int n = data.readInt(); n > 0; n--) array.addItem(readFrom(in));
                return array;
            }
            default:
                throw new IOException("AMF0: unsupported type " + type);
        }
    }

    private static String readUtf(DataInputStream data, int length) throws IOException {
        byte[] bytes = new byte[length];
        data.readFully(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
