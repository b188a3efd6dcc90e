// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database, not served here): it
// reads nodes through Firebase's REST API from the base URL in the system property firebase.database.url.
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
