package com.onesignal.h3.f;

public enum c {
    DIRECT,
    INDIRECT,
    UNATTRIBUTED,
    DISABLED;

    // Resolves a constant by name, ignoring case; UNATTRIBUTED when null, empty or unknown
    public static c e(String name) {
        if (name == null || name.isEmpty()) {
            return UNATTRIBUTED;
        }

        for (c type : c.values()) {
            // Case is ignored, so "direct" gives DIRECT; b.f, by contrast, compares exactly.
            if (type.name().equalsIgnoreCase(name)) {
                return type;
            }
        }
        return UNATTRIBUTED;
    }

    // True for DIRECT or INDIRECT
    public boolean f() {
        // DISABLED and UNATTRIBUTED both give false.
        return k() || m();
    }

    public boolean k() {
        return this.equals(DIRECT);
    }

    public boolean l() {
        return this.equals(DISABLED);
    }

    public boolean m() {
        return this.equals(INDIRECT);
    }

    public boolean n() {
        return this.equals(UNATTRIBUTED);
    }
}
