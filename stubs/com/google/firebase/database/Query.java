// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database, not served here): it
// reads nodes through Firebase's REST API from the base URL in the system property firebase.database.url.
package com.google.firebase.database;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Each listener added reads the node once, off the main thread, in the order the listeners were
 * added, and is answered on the main thread: a child listener with onChildAdded for each child in
 * key order, a value listener with onDataChange; a read that fails answers onCancelled.
 */
public class Query {

    private static final ExecutorService READER = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "firebase-database-reader");
            thread.setDaemon(true);
            return thread;
        }
    });

    /** The node's path below the root, segments joined by "/"; empty for the root. */
    final String path;
    private final Set<ChildEventListener> childListeners = new HashSet<>();
    private final Set<ValueEventListener> valueListeners = new HashSet<>();

    Query(String path) {
        this.path = path;
    }

    public ChildEventListener addChildEventListener(final ChildEventListener listener) {
        childListeners.add(listener);
        read(childListeners, listener, new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                String previousChildName = null;
                for (DataSnapshot child : snapshot.children()) {
                    listener.onChildAdded(child, previousChildName);
                    previousChildName = child.getKey();
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                listener.onCancelled(error);
            }
        });
        return listener;
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        valueListeners.add(listener);
        read(valueListeners, listener, listener);
        return listener;
    }

    public void removeEventListener(ChildEventListener listener) {
        childListeners.remove(listener);
    }

    public void removeEventListener(ValueEventListener listener) {
        valueListeners.remove(listener);
    }

    /** Reads the node and answers, unless the listener has been removed from registered by then. */
    private void read(final Set<?> registered, final Object listener, final ValueEventListener answer) {
        final Handler main = new Handler(Looper.getMainLooper());
        READER.execute(new Runnable() {
            @Override
            public void run() {
                Object value = null;
                String failure = null;
                try {
                    value = fetch();
                } catch (IOException | JSONException e) {
                    failure = e.toString();
                }
                final DataSnapshot snapshot = new DataSnapshot(path.substring(path.lastIndexOf('/') + 1), value);
                final String error = failure;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!registered.contains(listener)) {
                            return;
                        }
                        if (error != null) {
                            answer.onCancelled(new DatabaseError(error));
                        } else {
                            answer.onDataChange(snapshot);
                        }
                    }
                });
            }
        });
    }

    /** GETs base/node path.json, as Firebase's REST API serves a node, and parses its JSON. */
    private Object fetch() throws IOException, JSONException {
        String base = System.getProperty("firebase.database.url");
        if (base == null) {
            throw new IOException("the system property firebase.database.url is not set");
        }
        StringBuilder url = new StringBuilder(base.replaceAll("/+$", ""));
        for (String segment : path.split("/")) {
            url.append('/').append(Uri.encode(segment));
        }
        url.append(".json");

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        InputStream in = new URL(url.toString()).openStream();
        try {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        String text = bytes.toString("UTF-8").trim();
        Object value = new JSONTokener(text).nextValue();
        // The tokener takes unquoted words as strings; JSON does not.
        if (value instanceof String && !text.startsWith("\"")) {
            throw new JSONException("not JSON: " + url);
        }
        return value;
    }
}
