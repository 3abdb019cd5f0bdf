// Stand-in for simplertmp's AMF0 array (com.github.faucamp.simplertmp, not served here), written as a
// strict array.
package com.github.faucamp.simplertmp.amf;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class AmfArray implements AmfData {
    private final List<AmfData> items = new ArrayList<>();

    public List<AmfData> getItems() {
        return items;
    }

    public void addItem(AmfData item) {
        items.add(item);
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        out.write(AmfDecoder.STRICT_ARRAY);
        new DataOutputStream(out).writeInt(items.size());
        for (AmfData item : items) item.writeTo(out);
    }
}
