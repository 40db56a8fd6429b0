// Stand-in for the Firebase Realtime Database's DatabaseError (no registry here serves it).
package com.google.firebase.database;

public class DatabaseError {
    public Exception toException() {
        return new Exception("Firebase Database error");
    }
}
