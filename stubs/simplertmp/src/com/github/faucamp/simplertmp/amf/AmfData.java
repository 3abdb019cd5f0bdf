// Stand-in for simplertmp's AMF0 values (com.github.faucamp.simplertmp, not served here): each value
// writes its own AMF0 encoding; AmfDecoder reads them back.
package com.github.faucamp.simplertmp.amf;

import java.io.IOException;
import java.io.OutputStream;

public interface AmfData {
    void writeTo(OutputStream out) throws IOException;
}
