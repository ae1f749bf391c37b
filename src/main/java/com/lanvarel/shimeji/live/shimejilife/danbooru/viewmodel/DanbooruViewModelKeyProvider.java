/*
 * Provides the view model's fully qualified class name as a string key, and throws if it is null.
 */
package com.lanvarel.shimeji.live.shimejilife.danbooru.viewmodel;

import dagger.internal.Preconditions;

public final class DanbooruViewModelKeyProvider {
  public static String provideViewModelKey() {
    String key = DanbooruViewModelClassNames.getViewModelClassName();
    Preconditions.checkNotNullFromProvides(key);
    return key;
  }
}
