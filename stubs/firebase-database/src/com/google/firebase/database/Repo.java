// Stand-in for the Firebase Realtime Database client (com.google.firebase:firebase-database), which no
// registry serves here: the in-process store behind every reference. It keeps one tree of nodes (a
// leaf value or children, each with an optional priority), applies writes at once, runs the queries
// the app uses (order by key or priority, startAt, limitToLast) and tells value and child listeners
// about each change on the main thread, as the SDK does. onDisconnect writes run at goOffline().
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

final class Repo {
    static final Repo INSTANCE = new Repo();

    private Node root = new Node();
    private final List<Registration> registrations = new ArrayList<>();
    private final List<Object[]> onDisconnect = new ArrayList<>();
    private Handler main;

    /** One node of the tree: a leaf value (String, Long, Double, Boolean) or children. */
    static final class Node {
        Object leaf;
        Object priority;
        Map<String, Node> children = new TreeMap<>(KEY_ORDER);

        boolean isEmpty() {
            return leaf == null && children.isEmpty();
        }

        Node copy() {
            Node n = new Node();
            n.leaf = leaf;
            n.priority = priority;
            for (Map.Entry<String, Node> e : children.entrySet()) n.children.put(e.getKey(), e.getValue().copy());
            return n;
        }

        Node get(List<String> path) {
            Node n = this;
            for (String seg : path) {
                n = n.children.get(seg);
                if (n == null) return null;
            }
            return n;
        }

        boolean same(Node o) {
            if (o == null || o.isEmpty()) return isEmpty();
            if (isEmpty()) return false;
            if (!eq(leaf, o.leaf) || !eq(priority, o.priority) || !children.keySet().equals(o.children.keySet())) return false;
            for (Map.Entry<String, Node> e : children.entrySet()) {
                if (!e.getValue().same(o.children.get(e.getKey()))) return false;
            }
            return true;
        }
    }

    /** A listener added through a query; last is what it was told last. */
    static final class Registration {
        final Query query;
        final ValueEventListener value;
        final ChildEventListener child;
        final boolean once;
        boolean active = true;
        Node last;

        Registration(Query query, ValueEventListener value, ChildEventListener child, boolean once) {
            this.query = query;
            this.value = value;
            this.child = child;
            this.once = once;
        }
    }

    /** Keys that read as 32-bit integers come first in numeric order, then the rest as strings. */
    static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Integer ia = asInt(a), ib = asInt(b);
            if (ia != null && ib != null) return ia.compareTo(ib);
            if (ia != null) return -1;
            if (ib != null) return 1;
            return a.compareTo(b);
        }
    };

    private static Integer asInt(String s) {
        if (!s.matches("-?\\d{1,10}")) return null;
        long v = Long.parseLong(s);
        return v >= Integer.MIN_VALUE && v <= Integer.MAX_VALUE ? (int) v : null;
    }

    /** Priority order: none first, then numbers, then strings. */
    static int comparePriority(Object a, Object b) {
        int ra = a == null ? 0 : a instanceof Double ? 1 : 2;
        int rb = b == null ? 0 : b instanceof Double ? 1 : 2;
        if (ra != rb) return ra - rb;
        if (ra == 1) return ((Double) a).compareTo((Double) b);
        if (ra == 2) return ((String) a).compareTo((String) b);
        return 0;
    }

    static Object normalizePriority(Object p) {
        if (p == null) return null;
        if (p instanceof Number) return ((Number) p).doubleValue();
        if (p instanceof String) return p;
        throw new DatabaseException("Invalid priority: " + p);
    }

    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    /** Turns what the app writes (maps, lists, strings, numbers, booleans) into a node. */
    static Node toNode(Object value, Object priority) {
        if (value == null) return null;
        Node n = new Node();
        n.priority = normalizePriority(priority);
        if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            if (map.equals(ServerValue.TIMESTAMP)) {
                // The timestamp placeholder is replaced with the device clock at the moment of the
                // write; the SDK fills it in with the server's time.
                n.leaf = System.currentTimeMillis();
                return n;
            }
            for (Map.Entry<?, ?> e : map.entrySet()) {
                Node c = toNode(e.getValue(), null);
                if (c != null && !c.isEmpty()) n.children.put(String.valueOf(e.getKey()), c);
            }
        } else if (value instanceof List) {
            List<?> list = (List<?>) value;
            for (int i = 0; i < list.size(); i++) {
                Node c = toNode(list.get(i), null);
                if (c != null && !c.isEmpty()) n.children.put(String.valueOf(i), c);
            }
        } else {
            n.leaf = leafOf(value);
        }
        return n.isEmpty() ? null : n;
    }

    private static Object leafOf(Object v) {
        if (v instanceof String || v instanceof Boolean) return v;
        if (v instanceof Character) return String.valueOf(v);
        if (v instanceof Integer || v instanceof Long || v instanceof Short || v instanceof Byte) {
            return ((Number) v).longValue();
        }
        if (v instanceof Float || v instanceof Double) {
            double d = ((Number) v).doubleValue();
            if (d == Math.rint(d) && Math.abs(d) < 9.0e15) return (long) d;
            return d;
        }
        // Any other class, including a plain object with getters, is refused here, whereas the SDK
        // turns such an object's bean properties into children.
        throw new DatabaseException("Serializing " + v.getClass().getName() + " is not supported");
    }

    /** What DataSnapshot.getValue() hands back: a HashMap for children, else the leaf. */
    static Object valueOf(Node n) {
        if (n == null || n.isEmpty()) return null;
        if (n.leaf != null) return n.leaf;
        // Children always come back as a HashMap in this stub; the SDK hands back a List instead
        // when the keys look like array indexes from 0.
        HashMap<String, Object> map = new HashMap<>();
        for (Map.Entry<String, Node> e : n.children.entrySet()) map.put(e.getKey(), valueOf(e.getValue()));
        return map;
    }

    static List<String> parse(String path) {
        List<String> out = new ArrayList<>();
        for (String seg : path.split("/")) {
            if (seg.isEmpty()) continue;
            if (seg.matches(".*[.#$\\[\\]].*")) throw new DatabaseException("Invalid path segment: " + seg);
            out.add(seg);
        }
        return out;
    }

    // ---- writes ----

    synchronized void set(List<String> path, Object value, Object priority) {
        put(path, toNode(value, priority));
        changed();
    }

    synchronized void update(List<String> path, Map<String, Object> values) {
        // Entries are written one after another in the map's order, so a key nested under another
        // entry's key overwrites it or is overwritten by it depending on that order; the SDK
        // rejects such overlapping paths with a DatabaseException.
        for (Map.Entry<String, Object> e : values.entrySet()) {
            List<String> p = new ArrayList<>(path);
            p.addAll(parse(e.getKey()));
            put(p, toNode(e.getValue(), null));
        }
        changed();
    }

    synchronized void setPriority(List<String> path, Object priority) {
        Node n = root.get(path);
        if (n != null && !n.isEmpty()) {
            n.priority = normalizePriority(priority);
            changed();
        }
    }

    synchronized void addOnDisconnect(List<String> path, Object value) {
        onDisconnect.add(new Object[]{path, value});
    }

    /** The connection is gone: what onDisconnect queued is written, as the server would. */
    @SuppressWarnings("unchecked")
    synchronized void disconnect() {
        for (Object[] op : onDisconnect) put((List<String>) op[0], toNode(op[1], null));
        boolean any = !onDisconnect.isEmpty();
        onDisconnect.clear();
        if (any) changed();
    }

    private void put(List<String> path, Node n) {
        if (path.isEmpty()) {
            root = n == null ? new Node() : n;
            return;
        }
        Node cur = root;
        for (int i = 0; i < path.size() - 1; i++) {
            Node next = cur.children.get(path.get(i));
            if (next == null) {
                if (n == null) return;
                next = new Node();
                cur.children.put(path.get(i), next);
            }
            cur.leaf = null;
            cur = next;
        }
        cur.leaf = null;
        if (n == null) cur.children.remove(path.get(path.size() - 1));
        else cur.children.put(path.get(path.size() - 1), n);
        prune(root, path, 0);
    }

    /** Firebase keeps no empty nodes: drops those left empty along the path. */
    private static boolean prune(Node node, List<String> path, int i) {
        if (i < path.size()) {
            Node c = node.children.get(path.get(i));
            if (c != null && prune(c, path, i + 1)) node.children.remove(path.get(i));
        }
        return node.isEmpty();
    }

    // ---- queries and listeners ----

    synchronized Node view(Query q) {
        Node n = root.get(q.path);
        if (n == null) return null;
        n = n.copy();
        if (q.orderBy == Query.ORDER_KEY && !q.hasStart && q.limitLast <= 0) return n;
        List<Map.Entry<String, Node>> entries = new ArrayList<>(n.children.entrySet());
        final boolean byPriority = q.orderBy == Query.ORDER_PRIORITY;
        Collections.sort(entries, new Comparator<Map.Entry<String, Node>>() {
            @Override
            public int compare(Map.Entry<String, Node> a, Map.Entry<String, Node> b) {
                int c = byPriority ? comparePriority(a.getValue().priority, b.getValue().priority) : 0;
                return c != 0 ? c : KEY_ORDER.compare(a.getKey(), b.getKey());
            }
        });
        if (q.hasStart) {
            for (Iterator<Map.Entry<String, Node>> it = entries.iterator(); it.hasNext(); ) {
                Map.Entry<String, Node> e = it.next();
                int c = byPriority ? comparePriority(e.getValue().priority, q.start)
                        : KEY_ORDER.compare(e.getKey(), String.valueOf(q.start));
                if (c < 0) it.remove();
            }
        }
        if (q.limitLast > 0 && entries.size() > q.limitLast) {
            entries = entries.subList(entries.size() - q.limitLast, entries.size());
        }
        Node out = new Node();
        out.leaf = n.leaf;
        out.priority = n.priority;
        out.children = new LinkedHashMap<>();
        for (Map.Entry<String, Node> e : entries) out.children.put(e.getKey(), e.getValue());
        return out;
    }

    synchronized void add(Registration r) {
        registrations.add(r);
        deliver(r);
    }

    synchronized void remove(List<String> path, Object listener) {
        for (Iterator<Registration> it = registrations.iterator(); it.hasNext(); ) {
            Registration r = it.next();
            if (r.query.path.equals(path) && (r.value == listener || r.child == listener)) {
                r.active = false;
                it.remove();
            }
        }
    }

    private void changed() {
        for (Registration r : new ArrayList<>(registrations)) deliver(r);
    }

    private void deliver(final Registration r) {
        final Node now = view(r.query);
        final Node before = r.last;
        final DatabaseReference ref = r.query.getRef();
        if (r.value != null) {
            if (before != null && before.same(now)) return;
            r.last = now == null ? new Node() : now;
            if (r.once) {
                r.active = false;
                registrations.remove(r);
            }
            post(new Runnable() {
                @Override
                public void run() {
                    if (r.active || r.once) r.value.onDataChange(new DataSnapshot(ref, now));
                }
            });
            return;
        }
        r.last = now == null ? new Node() : now;
        final Map<String, Node> old = before == null ? Collections.<String, Node>emptyMap() : before.children;
        final Map<String, Node> cur = now == null ? Collections.<String, Node>emptyMap() : now.children;
        // Only removed, added and changed children are reported, removals first; onChildMoved is
        // never raised here, while the SDK raises it when a child's place in an ordered query
        // shifts.
        post(new Runnable() {
            @Override
            public void run() {
                for (Map.Entry<String, Node> e : old.entrySet()) {
                    if (r.active && !cur.containsKey(e.getKey())) {
                        r.child.onChildRemoved(new DataSnapshot(ref.child(e.getKey()), e.getValue()));
                    }
                }
                String prev = null;
                for (Map.Entry<String, Node> e : cur.entrySet()) {
                    Node was = old.get(e.getKey());
                    DataSnapshot snap = new DataSnapshot(ref.child(e.getKey()), e.getValue());
                    if (!r.active) return;
                    if (was == null) r.child.onChildAdded(snap, prev);
                    else if (!was.same(e.getValue())) r.child.onChildChanged(snap, prev);
                    prev = e.getKey();
                }
            }
        });
    }

    void post(Runnable task) {
        synchronized (this) {
            if (main == null) main = new Handler(Looper.getMainLooper());
        }
        main.post(task);
    }

    // ---- push ids: 8 characters of time, then 12 random ones that count up within one millisecond ----

    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final Random RANDOM = new Random();
    private long lastPushTime;
    private final int[] lastRandom = new int[12];

    synchronized String pushId() {
        long now = System.currentTimeMillis();
        boolean sameTime = now == lastPushTime;
        lastPushTime = now;
        char[] id = new char[20];
        for (int i = 7; i >= 0; i--) {
            id[i] = PUSH_CHARS.charAt((int) (now % 64));
            now /= 64;
        }
        if (!sameTime) {
            for (int i = 0; i < 12; i++) lastRandom[i] = RANDOM.nextInt(64);
        } else {
            int i = 11;
            while (i >= 0 && lastRandom[i] == 63) lastRandom[i--] = 0;
            if (i >= 0) lastRandom[i]++;
        }
        for (int i = 0; i < 12; i++) id[8 + i] = PUSH_CHARS.charAt(lastRandom[i]);
        return new String(id);
    }
}
