// Stand-in for the Only library (not served here): runs an action only a given number of times per name and
// version, counting the runs in SharedPreferences; a new version counts afresh.
package com.skydoves.only;

import android.content.Context;
import android.content.SharedPreferences;

public final class Only {
    private static SharedPreferences preferences;

    private Only() {
    }

    public static void init(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("only", Context.MODE_PRIVATE);
    }

    /** Forgets the runs of this name, so that its action runs again. */
    public static void clearOnly(String name) {
        preferences.edit().remove(name + ".times").remove(name + ".version").apply();
    }

    public static final class Builder {
        private final String name;
        private final int times;
        private String version = "";
        private Runnable onDo;

        public Builder(String name, int times) {
            this.name = name;
            this.times = times;
        }

        public String getName() {
            return name;
        }

        public Builder onDo(Runnable onDo) {
            this.onDo = onDo;
            return this;
        }

        public Builder version(String version) {
            this.version = version;
            return this;
        }

        public void run() {
            int done = version.equals(preferences.getString(name + ".version", "")) ? preferences.getInt(name + ".times", 0) : 0;
            if (done >= times) return;
            preferences.edit().putString(name + ".version", version).putInt(name + ".times", done + 1).apply();
            if (onDo != null) onDo.run();
        }
    }
}
