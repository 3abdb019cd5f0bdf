// Stand-in for com.google.firebase.database.DatabaseReference (firebase-database, not served here): a
// path in the in-process store (Repo); writes apply at once and completion listeners run on the main
// thread.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DatabaseReference extends Query {

    public interface CompletionListener {
        void onComplete(DatabaseError error, DatabaseReference ref);
    }

    DatabaseReference(List<String> path) {
        super(path, ORDER_KEY, false, null, 0);
    }

    public DatabaseReference child(String pathString) {
        List<String> p = new ArrayList<>(path);
        p.addAll(Repo.parse(pathString));
        return new DatabaseReference(p);
    }

    public DatabaseReference push() {
        return child(Repo.INSTANCE.pushId());
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    public DatabaseReference getParent() {
        return path.isEmpty() ? null : new DatabaseReference(path.subList(0, path.size() - 1));
    }

    /**
     * The write is applied before this returns, and the task comes back already complete; the
     * SDK's task completes only once the server acknowledges the write.
     */
    public Task<Void> setValue(Object value) {
        Repo.INSTANCE.set(path, value, null);
        return Tasks.forResult(null);
    }

    public void setValue(Object value, Object priority, CompletionListener listener) {
        Repo.INSTANCE.set(path, value, priority);
        complete(listener);
    }

    public Task<Void> setPriority(Object priority) {
        Repo.INSTANCE.setPriority(path, priority);
        return Tasks.forResult(null);
    }

    public Task<Void> updateChildren(Map<String, Object> update) {
        Repo.INSTANCE.update(path, update);
        return Tasks.forResult(null);
    }

    public void updateChildren(Map<String, Object> update, CompletionListener listener) {
        Repo.INSTANCE.update(path, update);
        complete(listener);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    public void removeValue(CompletionListener listener) {
        Repo.INSTANCE.set(path, null, null);
        complete(listener);
    }

    public OnDisconnect onDisconnect() {
        return new OnDisconnect(path);
    }

    private void complete(final CompletionListener listener) {
        if (listener == null) return;
        Repo.INSTANCE.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(null, DatabaseReference.this);
            }
        });
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DatabaseReference && ((DatabaseReference) o).path.equals(path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("inprocess://db");
        for (String seg : path) sb.append('/').append(seg);
        return sb.toString();
    }
}
