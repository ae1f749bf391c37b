// Stand-in for AutoStarter (plain): this device has no maker's auto-start screen, so none is available or opened.
package com.judemanutd.autostarter;

import android.content.Context;

public final class AutoStartPermissionHelper {
    private static final AutoStartPermissionHelper INSTANCE = new AutoStartPermissionHelper();

    private AutoStartPermissionHelper() {
    }

    public static AutoStartPermissionHelper getInstance() {
        return INSTANCE;
    }

    public boolean isAutoStartPermissionAvailable(Context context) {
        return false;
    }

    public boolean getAutoStartPermission(Context context) {
        return false;
    }
}
