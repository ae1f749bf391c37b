// Stand-in for Cloud Firestore's DocumentReference: reads and writes one document of the in-memory store,
// answering through play-services Tasks (their listeners run on the main thread).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every call completes at once on an in-memory map locked by the FirebaseFirestore instance, so
 * each returned Task is already finished, whereas Cloud Firestore's reads and writes complete
 * asynchronously.
 */
public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public Task<DocumentSnapshot> get() {
        synchronized (firestore) {
            Map<String, Object> stored = firestore.documents.get(path);
            return Tasks.forResult(new DocumentSnapshot(stored == null ? null : copyMap(stored)));
        }
    }

    /**
     * A FieldValue.delete() inside data is accepted here and simply removes nothing, whereas Cloud
     * Firestore rejects delete() in a set() without merge.
     */
    public Task<Void> set(Object data) {
        synchronized (firestore) {
            Map<String, Object> document = new HashMap<>();
            mergeInto(document, toMap(data));
            firestore.documents.put(path, document);
        }
        return Tasks.forResult(null);
    }

    /**
     * The options argument is never read, so any SetOptions given behaves as merge().
     */
    public Task<Void> set(Object data, SetOptions options) {
        synchronized (firestore) {
            Map<String, Object> document = firestore.documents.get(path);
            if (document == null) firestore.documents.put(path, document = new HashMap<>());
            mergeInto(document, toMap(data));
        }
        return Tasks.forResult(null);
    }

    public Task<Void> update(String field, Object value, Object... moreFieldsAndValues) {
        return update(FieldPath.fromDotSeparated(field), value, moreFieldsAndValues);
    }

    /**
     * A missing document fails with IllegalStateException rather than Cloud Firestore's
     * FirebaseFirestoreException with code NOT_FOUND, and a trailing field name without a value is
     * dropped here instead of raising IllegalArgumentException.
     */
    public Task<Void> update(FieldPath fieldPath, Object value, Object... moreFieldsAndValues) {
        synchronized (firestore) {
            Map<String, Object> document = firestore.documents.get(path);
            if (document == null) {
                return Tasks.forException(new IllegalStateException("NOT_FOUND: No document to update: " + path));
            }
            updateField(document, fieldPath.segments, value);
            for (int i = 0; i + 1 < moreFieldsAndValues.length; i += 2) {
                Object key = moreFieldsAndValues[i];
                FieldPath more = key instanceof FieldPath ? (FieldPath) key : FieldPath.fromDotSeparated((String) key);
                updateField(document, more.segments, moreFieldsAndValues[i + 1]);
            }
        }
        return Tasks.forResult(null);
    }

    @SuppressWarnings("unchecked")
    private static void updateField(Map<String, Object> document, List<String> segments, Object value) {
        Map<String, Object> parent = document;
        for (String segment : segments.subList(0, segments.size() - 1)) {
            Object child = parent.get(segment);
            if (!(child instanceof Map)) parent.put(segment, child = new HashMap<String, Object>());
            parent = (Map<String, Object>) child;
        }
        putValue(parent, segments.get(segments.size() - 1), value instanceof FieldValue ? value : normalize(value));
    }

    @SuppressWarnings("unchecked")
    private static void mergeInto(Map<String, Object> target, Map<String, Object> source) {
        for (Map.Entry<String, Object> entry : source.entrySet()) {
            Object existing = target.get(entry.getKey());
            if (existing instanceof Map && entry.getValue() instanceof Map) {
                mergeInto((Map<String, Object>) existing, (Map<String, Object>) entry.getValue());
            } else {
                putValue(target, entry.getKey(), entry.getValue());
            }
        }
    }

    private static void putValue(Map<String, Object> target, String key, Object value) {
        if (value instanceof FieldValue.Delete) {
            target.remove(key);
        } else if (value instanceof FieldValue.Increment) {
            target.put(key, ((FieldValue.Increment) value).applyTo(target.get(key)));
        } else {
            target.put(key, value);
        }
    }

    /** Turns what callers hand to set() into stored values: maps, lists, numbers as Long/Double, and objects by their getters. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> toMap(Object data) {
        Object converted = normalize(data);
        if (!(converted instanceof Map)) throw new IllegalArgumentException("Document data must be a map or an object: " + data);
        return (Map<String, Object>) converted;
    }

    /**
     * Objects are read only through their getters, never their public fields, and types such as
     * Date get no special handling but become maps of their getters, unlike Cloud Firestore's own
     * mapping.
     */
    private static Object normalize(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean || value instanceof FieldValue) return value;
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) return ((Number) value).longValue();
        if (value instanceof Float) return ((Float) value).doubleValue();
        if (value instanceof Number) return value;
        if (value instanceof Map) {
            Map<String, Object> map = new HashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put(String.valueOf(entry.getKey()), normalize(entry.getValue()));
            }
            return map;
        }
        if (value instanceof Iterable) {
            List<Object> list = new ArrayList<>();
            for (Object item : (Iterable<?>) value) list.add(normalize(item));
            return list;
        }
        if (value instanceof Object[]) return normalize(Arrays.asList((Object[]) value));
        Map<String, Object> bean = new HashMap<>();
        for (Method method : value.getClass().getMethods()) {
            String name = method.getName();
            if (Modifier.isStatic(method.getModifiers()) || method.getParameterCount() != 0
                    || method.getDeclaringClass() == Object.class) continue;
            String property;
            if (name.startsWith("get") && name.length() > 3) property = name.substring(3);
            else if (name.startsWith("is") && name.length() > 2 && method.getReturnType() == boolean.class) property = name.substring(2);
            else continue;
            try {
                bean.put(Character.toLowerCase(property.charAt(0)) + property.substring(1), normalize(method.invoke(value)));
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Cannot read " + name + " of " + value, e);
            }
        }
        return bean;
    }

    private static Map<String, Object> copyMap(Map<String, Object> source) {
        Map<String, Object> copy = new HashMap<>();
        for (Map.Entry<String, Object> entry : source.entrySet()) copy.put(entry.getKey(), copyValue(entry.getValue()));
        return copy;
    }

    @SuppressWarnings("unchecked")
    private static Object copyValue(Object value) {
        if (value instanceof Map) return copyMap((Map<String, Object>) value);
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<Object>) value) list.add(copyValue(item));
            return list;
        }
        return value;
    }
}
