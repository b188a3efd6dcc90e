// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database, not served here): it
// reads nodes through Firebase's REST API from the base URL in the system property firebase.database.url.
package com.google.firebase.database;

public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    /** There is no disk cache here: every listener reads its node anew. */
    public void setPersistenceEnabled(boolean isEnabled) {
    }

    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }
}
