package com.lanvarel.shimeji.live.shimejilife.danbooru.viewmodel;

import g.b.c;

public final class DanbooruViewModelKeyProvider implements i.a.a {
  /**
   * The key is exactly the view model's fully qualified class name.
   */
  public static String provideViewModelKey() {
    String key = DanbooruViewModelClassNames.getViewModelClassName();
    c.c(key);
    return key;
  }
}
