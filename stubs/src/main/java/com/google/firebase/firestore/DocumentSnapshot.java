// Stand-in for Cloud Firestore's DocumentSnapshot: a copy of a document's fields as read (null when it is missing).
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {
    private final Map<String, Object> data;

    DocumentSnapshot(Map<String, Object> data) {
        this.data = data;
    }

    public Object get(String field) {
        return get(FieldPath.fromDotSeparated(field));
    }

    public Object get(FieldPath fieldPath) {
        Object value = data;
        for (String segment : fieldPath.segments) {
            if (!(value instanceof Map)) return null;
            value = ((Map<?, ?>) value).get(segment);
        }
        return value;
    }
}
