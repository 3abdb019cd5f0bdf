// Stand-in for simplertmp's AMF0 boolean (com.github.faucamp.simplertmp, not served here).
package com.github.faucamp.simplertmp.amf;

import java.io.IOException;
import java.io.OutputStream;

public class AmfBoolean implements AmfData {
    private final boolean value;

    public AmfBoolean(boolean value) {
        this.value = value;
    }

    public boolean isValue() {
        return value;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        out.write(AmfDecoder.BOOLEAN);
        out.write(value ? 1 : 0);
    }
}
