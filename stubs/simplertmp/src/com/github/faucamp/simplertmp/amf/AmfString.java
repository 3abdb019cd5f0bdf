// Stand-in for simplertmp's AMF0 string (com.github.faucamp.simplertmp, not served here); a key is
// written without the type marker, as object property names are.
package com.github.faucamp.simplertmp.amf;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class AmfString implements AmfData {
    private final String value;
    private final boolean key;

    public AmfString(String value, boolean key) {
        this.value = value;
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        DataOutputStream data = new DataOutputStream(out);
        if (bytes.length > 0xFFFF && !key) {
            out.write(AmfDecoder.LONG_STRING);
            data.writeInt(bytes.length);
        } else {
            if (!key) out.write(AmfDecoder.STRING);
            data.writeShort(bytes.length);
        }
        out.write(bytes);
    }
}
