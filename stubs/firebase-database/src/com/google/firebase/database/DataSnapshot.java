// Stand-in for com.google.firebase.database.DataSnapshot (firebase-database, not served here): a copy
// of what a location or query held when the event was raised; children iterate in query order.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final DatabaseReference ref;
    private final Repo.Node node;

    DataSnapshot(DatabaseReference ref, Repo.Node node) {
        this.ref = ref;
        this.node = node;
    }

    public String getKey() {
        return ref.getKey();
    }

    public DatabaseReference getRef() {
        return ref;
    }

    public boolean exists() {
        return node != null && !node.isEmpty();
    }

    /** A HashMap for a node with children, else String, Long, Double or Boolean; null if absent. */
    public Object getValue() {
        return Repo.valueOf(node);
    }

    public DataSnapshot child(String path) {
        return new DataSnapshot(ref.child(path), node == null ? null : node.get(Repo.parse(path)));
    }

    public boolean hasChild(String path) {
        return child(path).exists();
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> out = new ArrayList<>();
        if (node != null) {
            for (Map.Entry<String, Repo.Node> e : node.children.entrySet()) {
                out.add(new DataSnapshot(ref.child(e.getKey()), e.getValue()));
            }
        }
        return out;
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + getKey() + ", value = " + getValue() + " }";
    }
}
