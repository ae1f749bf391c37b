// Stand-in for Cloud Firestore's FieldValue sentinels: delete() removes a field, increment() adds to a number.
package com.google.firebase.firestore;

/**
 * Only delete() and increment(long) exist here; Cloud Firestore's FieldValue also offers
 * serverTimestamp(), arrayUnion() and arrayRemove().
 */
public abstract class FieldValue {
    private FieldValue() {
    }

    public static FieldValue delete() {
        return new Delete();
    }

    public static FieldValue increment(long l) {
        return new Increment(l);
    }

    static final class Delete extends FieldValue {
    }

    static final class Increment extends FieldValue {
        final long operand;

        Increment(long operand) {
            this.operand = operand;
        }

        Object applyTo(Object previous) {
            if (previous instanceof Double) return (Double) previous + operand;
            if (previous instanceof Long) return (Long) previous + operand;
            return operand;
        }
    }
}
