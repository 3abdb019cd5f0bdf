// Stand-in for simplertmp's AMF0 number (com.github.faucamp.simplertmp, not served here).
package com.github.faucamp.simplertmp.amf;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class AmfNumber implements AmfData {
    private final double value;

    public AmfNumber(double value) {
        this.value = value;
    }

    public double getValue() {
        return value;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        out.write(AmfDecoder.NUMBER);
        new DataOutputStream(out).writeDouble(value);
    }
}
