/*
 * Stand-in for Firebase's DatabaseError; the in-memory database never cancels a listener.
 */
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    public DatabaseError(String message) {
        this.message = message;
    }

    public Exception toException() {
        return new Exception(message);
    }
}
