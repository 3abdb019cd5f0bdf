// Stand-in for com.google.firebase.database.FirebaseDatabase (firebase-database, not served here): one
// in-process database (Repo); going offline runs the writes queued with onDisconnect().
package com.google.firebase.database;

import java.util.Collections;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(Collections.<String>emptyList());
    }

    public void goOnline() {
    }

    public void goOffline() {
        Repo.INSTANCE.disconnect();
    }
}
