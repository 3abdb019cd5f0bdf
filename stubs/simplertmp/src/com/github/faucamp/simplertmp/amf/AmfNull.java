// Stand-in for simplertmp's AMF0 null (com.github.faucamp.simplertmp, not served here).
package com.github.faucamp.simplertmp.amf;

import java.io.IOException;
import java.io.OutputStream;

public class AmfNull implements AmfData {
    @Override
    public void writeTo(OutputStream out) throws IOException {
        out.write(AmfDecoder.NULL);
    }
}
