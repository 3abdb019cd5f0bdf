// Stand-in for com.google.firebase.database.DatabaseException (firebase-database, not served here):
// thrown for a value or path the store cannot take.
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {
    public DatabaseException(String message) {
        super(message);
    }
}
