// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database, not served here): it
// reads nodes through Firebase's REST API from the base URL in the system property firebase.database.url.
package com.google.firebase.database;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * One node's key and its parsed JSON value: a JSONObject, a string, a number or a boolean; null or
 * JSONObject.NULL where there is none.
 */
public class DataSnapshot {

    /** Firebase's key order: keys that are 32-bit integers first, by value, then the rest as text. */
    private static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Integer x = asInteger(a);
            Integer y = asInteger(b);
            if (x != null && y != null) {
                return x.compareTo(y);
            }
            if (x != null || y != null) {
                return x != null ? -1 : 1;
            }
            return a.compareTo(b);
        }
    };

    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    /**
     * A JSON object becomes a valueType made through its empty constructor, each key reaching the
     * setter named "set" and the key with its first letter in capitals; keys without one are left
     * out. Any other value is returned as it is.
     */
    public <T> T getValue(Class<T> valueType) {
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        if (!(value instanceof JSONObject)) {
            if (!valueType.isInstance(value)) {
                throw new DatabaseException("can't convert " + value + " to " + valueType.getName());
            }
            return valueType.cast(value);
        }
        JSONObject object = (JSONObject) value;
        try {
            T bean = valueType.getConstructor().newInstance();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String name = keys.next();
                String setterName = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
                for (Method method : valueType.getMethods()) {
                    if (method.getName().equals(setterName) && method.getParameterTypes().length == 1) {
                        Object field = new DataSnapshot(name, object.opt(name)).getValue(method.getParameterTypes()[0]);
                        method.invoke(bean, field);
                    }
                }
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("can't make a " + valueType.getName() + " of " + key + ": " + e);
        }
    }

    /** The children of a JSON object, in key order; a leaf or a missing node has none. */
    List<DataSnapshot> children() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            List<String> keys = new ArrayList<>();
            for (Iterator<String> it = object.keys(); it.hasNext(); ) {
                keys.add(it.next());
            }
            Collections.sort(keys, KEY_ORDER);
            for (String childKey : keys) {
                children.add(new DataSnapshot(childKey, object.opt(childKey)));
            }
        }
        return children;
    }

    private static Integer asInteger(String key) {
        try {
            int n = Integer.parseInt(key);
            return String.valueOf(n).equals(key) ? n : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
