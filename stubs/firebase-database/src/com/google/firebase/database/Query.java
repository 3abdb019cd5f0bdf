// Stand-in for com.google.firebase.database.Query (firebase-database, not served here): a location with
// the ordering and limits the app uses; its listeners are kept by the in-process store (Repo).
package com.google.firebase.database;

import java.util.List;

public class Query {
    static final int ORDER_KEY = 0;
    static final int ORDER_PRIORITY = 1;

    final List<String> path;
    final int orderBy;
    final boolean hasStart;
    final Object start;
    final int limitLast;

    Query(List<String> path, int orderBy, boolean hasStart, Object start, int limitLast) {
        this.path = path;
        this.orderBy = orderBy;
        this.hasStart = hasStart;
        this.start = start;
        this.limitLast = limitLast;
    }

    /**
     * Calling an orderBy method again just replaces the ordering here, and startAt and limitToLast
     * may also be repeated; the SDK throws IllegalArgumentException for a second orderBy, start or
     * limit call.
     */
    public Query orderByPriority() {
        return new Query(path, ORDER_PRIORITY, hasStart, start, limitLast);
    }

    public Query orderByKey() {
        return new Query(path, ORDER_KEY, hasStart, start, limitLast);
    }

    public Query startAt(String value) {
        return new Query(path, orderBy, true, value, limitLast);
    }

    public Query startAt(double value) {
        return new Query(path, orderBy, true, value, limitLast);
    }

    public Query limitToLast(int limit) {
        if (limit <= 0) throw new IllegalArgumentException("Limit must be a positive integer!");
        return new Query(path, orderBy, hasStart, start, limit);
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(path);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        Repo.INSTANCE.add(new Repo.Registration(this, listener, null, false));
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        Repo.INSTANCE.add(new Repo.Registration(this, listener, null, true));
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        Repo.INSTANCE.add(new Repo.Registration(this, null, listener, false));
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        Repo.INSTANCE.remove(path, listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        Repo.INSTANCE.remove(path, listener);
    }
}
