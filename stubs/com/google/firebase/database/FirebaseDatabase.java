/*
 * Stand-in for the Firebase Realtime Database client and its server: one in-memory tree per
 * process, seeded once from firebase-database.json (shipped in stubs/), with value listeners that
 * are called on the main thread.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    private final Map<String, Object> root;
    private final List<DatabaseReference.Registration> listeners = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private FirebaseDatabase(Map<String, Object> root) {
        this.root = root;
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase(load());
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return getReference("");
    }

    public DatabaseReference getReference(String path) {
        // Only leading and trailing slashes are stripped. Firebase also rejects paths that contain
        // characters such as '.', '#', '$', '[' or ']', which are accepted here.
        return new DatabaseReference(this, path.replaceAll("^/+|/+$", ""));
    }

    synchronized Object read(String path) {
        Object node = root;
        for (String key : keys(path)) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return copy(node);
    }

    @SuppressWarnings("unchecked")
    synchronized void write(String path, Object value) {
        String[] keys = keys(path);
        Map<String, Object> node = root;
        for (int i = 0; i < keys.length - 1; i++) {
            Object next = node.get(keys[i]);
            if (!(next instanceof Map)) {
                next = new TreeMap<String, Object>();
                node.put(keys[i], next);
            }
            node = (Map<String, Object>) next;
        }
        if (value == null) {
            node.remove(keys[keys.length - 1]);
        } else {
            node.put(keys[keys.length - 1], value);
        }
        for (DatabaseReference.Registration registration : new ArrayList<>(listeners)) {
            String at = registration.path;
            if (at.isEmpty() || path.equals(at) || path.startsWith(at + "/") || at.startsWith(path + "/")) {
                deliver(registration);
            }
        }
    }

    synchronized void listen(DatabaseReference.Registration registration) {
        if (!registration.single) {
            listeners.add(registration);
        }
        deliver(registration);
    }

    synchronized void remove(ValueEventListener listener) {
        // This drops the listener from every path it was registered at, since the reference's own
        // path is never compared, whereas Firebase removes it only from the reference it is called
        // on.
        listeners.removeIf(registration -> registration.listener == listener);
    }

    private void deliver(DatabaseReference.Registration registration) {
        mainHandler.post(() -> {
            if (!registration.single && !listeners.contains(registration)) {
                return;
            }
            String path = registration.path;
            registration.listener.onDataChange(new DataSnapshot(path.substring(path.lastIndexOf('/') + 1), read(path)));
        });
    }

    private static String[] keys(String path) {
        return path.isEmpty() ? new String[0] : path.split("/");
    }

    private static Object copy(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<String, Object> copy = new TreeMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
            copy.put((String) entry.getKey(), copy(entry.getValue()));
        }
        return copy;
    }

    private static Map<String, Object> load() {
        try (InputStream in = FirebaseDatabase.class.getResourceAsStream("/firebase-database.json")) {
            return toTree(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("firebase-database.json could not be read", e);
        }
    }

    private static Map<String, Object> toTree(JSONObject json) throws JSONException {
        Map<String, Object> node = new TreeMap<>();
        for (Iterator<String> it = json.keys(); it.hasNext(); ) {
            String key = it.next();
            Object value = json.get(key);
            // Numbers keep the types org.json gives them, so small whole numbers stay Integer.
            // Firebase hands back whole numbers as Long, so getValue(Long.class) on such a value
            // fails here.
            node.put(key, value instanceof JSONObject ? toTree((JSONObject) value) : value);
        }
        return node;
    }
}
