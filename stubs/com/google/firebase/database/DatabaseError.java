// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database, not served here): it
// reads nodes through Firebase's REST API from the base URL in the system property firebase.database.url.
package com.google.firebase.database;

public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public DatabaseException toException() {
        return new DatabaseException(message);
    }
}
