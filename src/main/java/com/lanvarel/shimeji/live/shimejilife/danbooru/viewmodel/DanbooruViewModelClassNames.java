package com.lanvarel.shimeji.live.shimejilife.danbooru.viewmodel;

/**
 * Supplies the fully qualified class name of the Danbooru view model.
 */
public final class DanbooruViewModelClassNames {
  /**
   * Kept as a literal, so moving or renaming DanbooruDataViewModel leaves it stale.
   */
  public static String getViewModelClassName(){
    return "com.lanvarel.shimeji.live.shimejilife.danbooru.viewmodel.DanbooruDataViewModel";
  }
}
