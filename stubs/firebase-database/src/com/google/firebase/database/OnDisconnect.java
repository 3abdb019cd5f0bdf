// Stand-in for com.google.firebase.database.OnDisconnect (firebase-database, not served here): the
// write is queued in the in-process store and made when the client goes offline.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;

public class OnDisconnect {
    private final List<String> path;

    OnDisconnect(List<String> path) {
        this.path = path;
    }

    public Task<Void> setValue(Object value) {
        Repo.INSTANCE.addOnDisconnect(path, value);
        return Tasks.forResult(null);
    }
}
