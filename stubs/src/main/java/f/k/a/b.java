// Stand-in (plain) for the unnamed library behind f.k.a.b.b(Context), which WallpaperSettingsFragment calls to open the
// battery-optimisation settings: it opens the system's battery-optimisation list.
package f.k.a;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

public final class b {
    private b() {
    }

    public static void b(Context context) {
        context.startActivity(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
