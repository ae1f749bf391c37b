package com.onesignal.h3.f;

public enum b {
    IAM("iam"),
    NOTIFICATION("notification");

    private final String i;

    b(String value) {
        this.i = value;
    }

    @Override
    public String toString() {
        // Returns the lowercase value, not name(): IAM prints as "iam".
        return i;
    }

    // Whether the given string is this constant's value
    public boolean e(String name) {
        return i.equals(name);
    }

    // Resolves a value to its constant; NOTIFICATION when null, empty or unknown
    public static b f(String value) {
        if (value == null || value.isEmpty()) {
            return NOTIFICATION;
        }

        // Matching is exact and case-sensitive: "iam" gives IAM, while "IAM" gives NOTIFICATION.
        for (b type : b.values()) {
            if (type.e(value)) {
                return type;
            }
        }

        return NOTIFICATION;
    }
}
