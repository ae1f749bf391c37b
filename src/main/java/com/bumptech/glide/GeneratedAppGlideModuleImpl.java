/*
 * Bridges Glide's startup to MyAppGlideModule. Glide builds one instance of this class, and
 * applyOptions and registerComponents each pass their arguments unchanged to the single
 * MyAppGlideModule made in the constructor. Manifest parsing follows the app module's own answer,
 * no module class is excluded, and request managers come from GeneratedRequestManagerFactory.
 */
package com.bumptech.glide;

import android.content.Context;
import android.util.Log;
import androidx.annotation.NonNull;
import com.lanvarel.shimeji.live.shimejilife.util.MyAppGlideModule;
import java.util.Collections;
import java.util.Set;

/**
 * Glide's generated app module (the annotation processor's output, written by hand since none runs
 * here). Glide loads it by name and hands on to MyAppGlideModule.
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  private final MyAppGlideModule appGlideModule;

  public GeneratedAppGlideModuleImpl(Context context) {
    appGlideModule = new MyAppGlideModule();
    // The message is written only when the Glide tag is loggable at DEBUG, so by default nothing
    // is printed here.
    if (Log.isLoggable("Glide", Log.DEBUG)) {
      Log.d("Glide", "Discovered AppGlideModule from annotation: com.lanvarel.shimeji.live.shimejilife.util.MyAppGlideModule");
    }
  }

  @Override
  public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(@NonNull Context context, @NonNull Glide glide,
      @NonNull Registry registry) {
    appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    return appGlideModule.isManifestParsingEnabled();
  }

  @Override
  @NonNull
  public Set<Class<?>> getExcludedModuleClasses() {
    // An empty set means no module declared in the manifest is skipped.
    return Collections.emptySet();
  }

  @Override
  @NonNull
  GeneratedRequestManagerFactory getRequestManagerFactory() {
    return new GeneratedRequestManagerFactory();
  }
}
