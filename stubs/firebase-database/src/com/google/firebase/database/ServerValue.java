// Stand-in for com.google.firebase.database.ServerValue (firebase-database, not served here): the store
// writes the current time in milliseconds where this placeholder is set.
package com.google.firebase.database;

import java.util.Collections;
import java.util.Map;

public class ServerValue {
    public static final Map<String, String> TIMESTAMP = Collections.singletonMap(".sv", "timestamp");
}
