/*
 * Turns an inflated layout's root view into the generated binding object for that layout.
 * getDataBinder maps the layout resource id to a small case number through layoutIdMap, checks
 * that the root view's tag is "layout/<name>_0" for that same layout, and then constructs the
 * matching binding class with the given component and view. getLayoutId goes the other way,
 * turning a root tag back into a resource id by reflecting on R.layout and keeping only ids found
 * in layoutIdMap. The only shared state is the static layoutIdMap, filled once when the class
 * loads and only read after that. collectDependencies hands the data binding runtime one further
 * mapper, from the base adapters library, to consult beside this one.
 */
package com.lanvarel.shimeji.live.shimejilife;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanvarel.shimeji.live.shimejilife.binding.ActionItemBindingImpl;
import com.lanvarel.shimeji.live.shimejilife.binding.ActivateWorkBindingImpl;
import com.lanvarel.shimeji.live.shimejilife.binding.ActivityFragmentViewPagerBindingImpl;
import com.lanvarel.shimeji.live.shimejilife.binding.AkimejiFragmentBindingImpl;
import com.lanvarel.shimeji.live.shimejilife.binding.CartBadgeBindingImpl;
import com.lanvarel.shimeji.live.shimejilife.binding.CreditsBindingImpl;
import com.lanvarel.shimeji.live.shimejilife.binding.DanbooruHomeBindingImpl;
import com.lanvarel.shimeji.live.shimejilife.binding.FragmentOfflineSelectorBindingImpl;
import com.lanvarel.shimeji.live.shimejilife.binding.FragmentOfflineSelectorT2Binding;
import com.lanvarel.shimeji.live.shimejilife.binding.FragmentPacksBindingImpl;
import com.lanvarel.shimeji.live.shimejilife.binding.FragmentSavedBindingImpl;
import com.lanvarel.shimeji.live.shimejilife.binding.FragmentSettingsBindingImpl;
import com.lanvarel.shimeji.live.shimejilife.binding.FragmentWelcomeBinding;
import com.lanvarel.shimeji.live.shimejilife.binding.FrameBindingImpl;
import com.lanvarel.shimeji.live.shimejilife.binding.GoalsBindingImpl;
import com.lanvarel.shimeji.live.shimejilife.binding.HomeFragmentBinding;
import com.lanvarel.shimeji.live.shimejilife.binding.ImageBindingImpl;
import com.lanvarel.shimeji.live.shimejilife.binding.InappInventoryBindingImpl;
import com.lanvarel.shimeji.live.shimejilife.binding.InventoryItemBinding;
import com.lanvarel.shimeji.live.shimejilife.binding.ItemPackBindingImpl;
import com.lanvarel.shimeji.live.shimejilife.binding.LoginBindingImpl;
import com.lanvarel.shimeji.live.shimejilife.binding.OfflineItemBindingImpl;
import com.lanvarel.shimeji.live.shimejilife.binding.PackItemBindingImpl;
import com.lanvarel.shimeji.live.shimejilife.binding.PackListBindingImpl;
import com.lanvarel.shimeji.live.shimejilife.binding.PromoBannerItemBindingImpl;
import com.lanvarel.shimeji.live.shimejilife.binding.SelectorTabPagerBinding;
import com.lanvarel.shimeji.live.shimejilife.binding.ShopFragmentBindingImpl;
import com.lanvarel.shimeji.live.shimejilife.binding.StoreLoadingBindingImpl;
import com.lanvarel.shimeji.live.shimejilife.binding.TabPagerBindingImpl;
import com.lanvarel.shimeji.live.shimejilife.binding.ThumbnailOfflineBindingImpl;
import com.lanvarel.shimeji.live.shimejilife.binding.ViewPackBindingImpl;
import com.lanvarel.shimeji.live.shimejilife.binding.WallpaperHomeBindingImpl;
import com.lanvarel.shimeji.live.shimejilife.binding.WallpaperTabPagerBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Data binding mapper for this app's 34 layouts; each layout resource id resolves to one binding
 * class through layoutIdMap and the switch in getDataBinder.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  // Maps layout resource ids to the case numbers used below
  private static final SparseIntArray layoutIdMap = new SparseIntArray(34);

  static {
    // Each number here must match a case label in getDataBinder's switch; a layout added only here
    // falls through the switch and getDataBinder returns null.
    layoutIdMap.put(R.layout.activity_fragment_view_pager, 1);
    // Resource ids from R.layout are large, unordered ints, so they are translated into dense case
    // numbers from 1 to 34 that the switch in getDataBinder can branch on.
    layoutIdMap.put(R.layout.custom_action_item_layout, 2);
    layoutIdMap.put(R.layout.custom_action_item_layout_alert, 3);
    layoutIdMap.put(R.layout.fragment_akimeji_t2_lib, 4);
    layoutIdMap.put(R.layout.fragment_akimejit2, 5);
    layoutIdMap.put(R.layout.fragment_credits, 6);
    layoutIdMap.put(R.layout.fragment_danbooru_home, 7);
    layoutIdMap.put(R.layout.fragment_home, 8);
    layoutIdMap.put(R.layout.fragment_main_scroll_cards, 9);
    layoutIdMap.put(R.layout.fragment_make_purchase, 10);
    layoutIdMap.put(R.layout.fragment_offline_selector, 11);
    layoutIdMap.put(R.layout.fragment_offline_selector_t2, 12);
    layoutIdMap.put(R.layout.fragment_packs, 13);
    layoutIdMap.put(R.layout.fragment_saved, 14);
    layoutIdMap.put(R.layout.fragment_settings, 15);
    layoutIdMap.put(R.layout.fragment_settings_wallpaper, 16);
    layoutIdMap.put(R.layout.fragment_shop, 17);
    layoutIdMap.put(R.layout.fragment_view_pack, 18);
    layoutIdMap.put(R.layout.fragment_view_pager_t2, 19);
    layoutIdMap.put(R.layout.fragment_view_pager_wallpaper, 20);
    layoutIdMap.put(R.layout.fragment_viewpager_selector, 21);
    layoutIdMap.put(R.layout.fragment_wallpaper_home, 22);
    layoutIdMap.put(R.layout.fragment_welcome, 23);
    layoutIdMap.put(R.layout.inventory_item, 24);
    layoutIdMap.put(R.layout.list_element_akimeji_t2, 25);
    layoutIdMap.put(R.layout.list_element_goals_horizontal, 26);
    layoutIdMap.put(R.layout.list_element_home_packs_horizontal, 27);
    layoutIdMap.put(R.layout.list_element_offline, 28);
    layoutIdMap.put(R.layout.list_element_offline_t2, 29);
    layoutIdMap.put(R.layout.list_element_pack_card, 30);
    layoutIdMap.put(R.layout.list_element_pack_thumbs, 31);
    layoutIdMap.put(R.layout.recyclerview_item_danbooru, 32);
    layoutIdMap.put(R.layout.recyclerview_item_wallhaven, 33);
    // The 34 entries fill the capacity given to the SparseIntArray constructor; this map also
    // decides which tags getLayoutId accepts, so a layout missing here is unknown to both lookups.
    layoutIdMap.put(R.layout.shr_login_fragment, 34);
  }

  /**
   * Builds a new one-element list on every call, holding the mapper from
   * androidx.databinding.library.baseAdapters, so the runtime consults that library's mapper as
   * well as this one.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Single-root lookup: returns the binding for layoutId, returns null when layoutId has no entry
   * in layoutIdMap, and throws when the view's tag is missing or names a different layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an id with no entry, for example a layout from another
    // module, and that path goes straight to the final return null without reading the view's tag.
    int localizedLayoutId = layoutIdMap.get(layoutId);
    // Case numbers start at 1, so this test separates mapped layouts from the 0 returned for
    // missing ones.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A mapped layout with an untagged root throws instead of returning null, so null from this
      // method only ever means an unmapped layout id.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with equals against the exact string "layout/<layout name>_0";
      // a tag from another layout or with another suffix throws IllegalArgumentException quoting
      // the tag received.
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/activity_fragment_view_pager_0".equals(tag)) {
            return new ActivityFragmentViewPagerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_fragment_view_pager is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/custom_action_item_layout_0".equals(tag)) {
            // Binding class names do not follow layout names, as here, where
            // custom_action_item_layout builds CartBadgeBindingImpl, so the class for a layout has
            // to be read from its case, not inferred from the file name.
            return new CartBadgeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for custom_action_item_layout is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/custom_action_item_layout_alert_0".equals(tag)) {
            return new FrameBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for custom_action_item_layout_alert is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/fragment_akimeji_t2_lib_0".equals(tag)) {
            return new StoreLoadingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_akimeji_t2_lib is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/fragment_akimejit2_0".equals(tag)) {
            return new AkimejiFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_akimejit2 is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/fragment_credits_0".equals(tag)) {
            return new CreditsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_credits is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/fragment_danbooru_home_0".equals(tag)) {
            return new DanbooruHomeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_danbooru_home is invalid. Received: " + tag);
        }
        // Worked case: R.layout.fragment_home maps to 8, and a root tag of
        // "layout/fragment_home_0" then builds a HomeFragmentBinding; any other tag throws.
        case  8: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new HomeFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/fragment_main_scroll_cards_0".equals(tag)) {
            return new PackListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main_scroll_cards is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/fragment_make_purchase_0".equals(tag)) {
            return new InappInventoryBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_make_purchase is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/fragment_offline_selector_0".equals(tag)) {
            return new FragmentOfflineSelectorBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_offline_selector is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/fragment_offline_selector_t2_0".equals(tag)) {
            return new FragmentOfflineSelectorT2Binding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_offline_selector_t2 is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/fragment_packs_0".equals(tag)) {
            return new FragmentPacksBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_packs is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/fragment_saved_0".equals(tag)) {
            return new FragmentSavedBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_saved is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/fragment_settings_0".equals(tag)) {
            return new FragmentSettingsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
        }
        case  16: {
          if ("layout/fragment_settings_wallpaper_0".equals(tag)) {
            return new ActivateWorkBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_settings_wallpaper is invalid. Received: " + tag);
        }
        case  17: {
          if ("layout/fragment_shop_0".equals(tag)) {
            return new ShopFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_shop is invalid. Received: " + tag);
        }
        case  18: {
          if ("layout/fragment_view_pack_0".equals(tag)) {
            return new ViewPackBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_view_pack is invalid. Received: " + tag);
        }
        case  19: {
          if ("layout/fragment_view_pager_t2_0".equals(tag)) {
            return new TabPagerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_view_pager_t2 is invalid. Received: " + tag);
        }
        case  20: {
          if ("layout/fragment_view_pager_wallpaper_0".equals(tag)) {
            return new WallpaperTabPagerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_view_pager_wallpaper is invalid. Received: " + tag);
        }
        case  21: {
          if ("layout/fragment_viewpager_selector_0".equals(tag)) {
            return new SelectorTabPagerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_viewpager_selector is invalid. Received: " + tag);
        }
        case  22: {
          if ("layout/fragment_wallpaper_home_0".equals(tag)) {
            return new WallpaperHomeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_wallpaper_home is invalid. Received: " + tag);
        }
        case  23: {
          if ("layout/fragment_welcome_0".equals(tag)) {
            return new FragmentWelcomeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_welcome is invalid. Received: " + tag);
        }
        case  24: {
          if ("layout/inventory_item_0".equals(tag)) {
            return new InventoryItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for inventory_item is invalid. Received: " + tag);
        }
        case  25: {
          if ("layout/list_element_akimeji_t2_0".equals(tag)) {
            return new ItemPackBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_element_akimeji_t2 is invalid. Received: " + tag);
        }
        case  26: {
          if ("layout/list_element_goals_horizontal_0".equals(tag)) {
            return new GoalsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_element_goals_horizontal is invalid. Received: " + tag);
        }
        case  27: {
          if ("layout/list_element_home_packs_horizontal_0".equals(tag)) {
            return new PromoBannerItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_element_home_packs_horizontal is invalid. Received: " + tag);
        }
        case  28: {
          if ("layout/list_element_offline_0".equals(tag)) {
            return new OfflineItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_element_offline is invalid. Received: " + tag);
        }
        case  29: {
          if ("layout/list_element_offline_t2_0".equals(tag)) {
            return new ThumbnailOfflineBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_element_offline_t2 is invalid. Received: " + tag);
        }
        case  30: {
          if ("layout/list_element_pack_card_0".equals(tag)) {
            return new PackItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_element_pack_card is invalid. Received: " + tag);
        }
        case  31: {
          if ("layout/list_element_pack_thumbs_0".equals(tag)) {
            return new ActionItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_element_pack_thumbs is invalid. Received: " + tag);
        }
        // Cases 32 and 33 are two different layouts that both construct ImageBindingImpl; each
        // still accepts only its own tag.
        case  32: {
          if ("layout/recyclerview_item_danbooru_0".equals(tag)) {
            return new ImageBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for recyclerview_item_danbooru is invalid. Received: " + tag);
        }
        case  33: {
          if ("layout/recyclerview_item_wallhaven_0".equals(tag)) {
            return new ImageBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for recyclerview_item_wallhaven is invalid. Received: " + tag);
        }
        case  34: {
          if ("layout/shr_login_fragment_0".equals(tag)) {
            return new LoginBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for shr_login_fragment is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId has no entry in layoutIdMap, since every stored case number from
    // 1 to 34 has a case that either returns or throws.
    return null;
  }

  /**
   * Multi-root lookup: it returns null for a null or empty array and for every layout id, and
   * throws only when the id is mapped and the first view has no tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Checked before views[0] is read, so an empty array cannot cause an index exception.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is inspected; the other views in the array are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Layout id for a root tag "layout/<name>_0" of a layout this mapper maps, else 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // Requiring both the "layout/" prefix and the "_0" suffix means any tag that gets past this
    // test is at least 9 characters long, so the substring indices 7 and length minus 2 below
    // cannot cross.
    if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) {
      return 0;
    }
    try {
      // Strips the 7-character "layout/" prefix and the 2-character "_0" suffix, then reads the
      // static int field of that name from R.layout by reflection; for example
      // "layout/fragment_home_0" becomes "fragment_home" and yields R.layout.fragment_home.
      int layoutId = R.layout.class.getField(tag.substring(7, tag.length() - 2)).getInt(null);
      // The resource id itself is returned, not the case number; the map lookup only decides
      // whether the id is one of this mapper's layouts.
      return layoutIdMap.get(layoutId) > 0 ? layoutId : 0;
    } catch (ReflectiveOperationException e) {
      // A name with no matching field, such as the empty name left by the tag "layout/_0", raises
      // NoSuchFieldException, which is a ReflectiveOperationException, so the lookup returns 0
      // instead of propagating it.
      return 0;
    }
  }

  /**
   * Always returns null, so this mapper never turns a BR id into a name.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
