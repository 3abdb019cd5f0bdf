// Stand-in for simplertmp's AMF0 object (com.github.faucamp.simplertmp, not served here): named
// properties in the order they were set.
package com.github.faucamp.simplertmp.amf;

import java.io.IOException;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

public class AmfObject implements AmfData {
    private final Map<String, AmfData> properties = new LinkedHashMap<>();

    public Map<String, AmfData> getProperties() {
        return properties;
    }

    public AmfData getProperty(String key) {
        return properties.get(key);
    }

    public void setProperty(String key, AmfData value) {
        properties.put(key, value);
    }

    public void setProperty(String key, String value) {
        properties.put(key, new AmfString(value, false));
    }

    public void setProperty(String key, int value) {
        properties.put(key, new AmfNumber(value));
    }

    public void setProperty(String key, double value) {
        properties.put(key, new AmfNumber(value));
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        out.write(AmfDecoder.OBJECT);
        for (Map.Entry<String, AmfData> e : properties.entrySet()) {
            new AmfString(e.getKey(), true).writeTo(out);
            e.getValue().writeTo(out);
        }
        out.write(new byte[]{0, 0, AmfDecoder.OBJECT_END});
    }
}
