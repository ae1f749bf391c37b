// Stand-in for Unity Ads' ClientProperties (plain): the application context, taken from AndroidUtilCode's Utils.
package com.unity3d.services.core.properties;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

public final class ClientProperties {
    private ClientProperties() {
    }

    public static Context getApplicationContext() {
        return Utils.getApp();
    }
}
