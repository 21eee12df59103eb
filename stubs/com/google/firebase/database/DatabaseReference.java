/*
 * Stand-in for Firebase's DatabaseReference: a path into FirebaseDatabase's in-memory tree.
 */
package com.google.firebase.database;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    /** Delivers the current value now and again after each change at or under this path. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(new Registration(path, listener, false));
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.listen(new Registration(path, listener, true));
    }

    /**
     * Removes this listener at every path, not only at this reference as Firebase does.
     */
    public void removeEventListener(ValueEventListener listener) {
        database.remove(listener);
    }

    public void setValue(Object value) {
        database.write(path, value);
    }

    static class Registration {
        final String path;
        final ValueEventListener listener;
        final boolean single;

        Registration(String path, ValueEventListener listener, boolean single) {
            this.path = path;
            this.listener = listener;
            this.single = single;
        }
    }
}
