// Stand-in for Cloud Firestore's FieldPath: a field path whose segments are taken as they are (dots included).
package com.google.firebase.firestore;

import java.util.Arrays;
import java.util.List;

public final class FieldPath {
    final List<String> segments;

    private FieldPath(List<String> segments) {
        this.segments = segments;
    }

    public static FieldPath of(String... fieldNames) {
        return new FieldPath(Arrays.asList(fieldNames.clone()));
    }

    static FieldPath fromDotSeparated(String path) {
        return new FieldPath(Arrays.asList(path.split("\\.")));
    }
}
