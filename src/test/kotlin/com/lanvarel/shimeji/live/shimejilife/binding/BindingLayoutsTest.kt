/*
 * Inflates every layout the app binds and checks that each gets the expected binding class with
 * its views present. Data-bound layouts go through DataBindingUtil.inflate with a themed inflater,
 * and reflection over their public View fields checks that none is null. View-bound layouts are
 * inflated plainly and passed to their bind function, which throws when a view it needs is
 * missing. A second test sets a pack on the card and banner bindings and runs the pending bindings
 * to read the texts back.
 */
package com.lanvarel.shimeji.live.shimejilife.binding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.viewbinding.ViewBinding
import com.lanvarel.shimeji.live.shimejilife.R
import com.lanvarel.shimeji.live.shimejilife.ui.shimejilibrary.pack.data.PackData
import com.lanvarel.shimeji.live.shimejilife.ui.shimejilibrary.pack.viewmodel.PackItemViewModel
import com.lanvarel.shimeji.live.shimejilife.ui.shimejiselector.akimejit1.PackViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BindingLayoutsTest {

    // layout -> the binding class that DataBinderMapperImpl builds on its root (all 34)
    private val dataBound: List<Pair<Int, Class<out ViewDataBinding>>> = listOf(
        R.layout.activity_fragment_view_pager to ActivityFragmentViewPagerBindingImpl::class.java,
        R.layout.custom_action_item_layout to CartBadgeBindingImpl::class.java,
        R.layout.custom_action_item_layout_alert to FrameBindingImpl::class.java,
        R.layout.fragment_akimeji_t2_lib to StoreLoadingBindingImpl::class.java,
        R.layout.fragment_akimejit2 to AkimejiFragmentBindingImpl::class.java,
        R.layout.fragment_credits to CreditsBindingImpl::class.java,
        R.layout.fragment_danbooru_home to DanbooruHomeBindingImpl::class.java,
        R.layout.fragment_home to HomeFragmentBinding::class.java,
        R.layout.fragment_main_scroll_cards to PackListBindingImpl::class.java,
        R.layout.fragment_make_purchase to InappInventoryBindingImpl::class.java,
        R.layout.fragment_offline_selector to FragmentOfflineSelectorBindingImpl::class.java,
        R.layout.fragment_offline_selector_t2 to FragmentOfflineSelectorT2Binding::class.java,
        R.layout.fragment_packs to FragmentPacksBindingImpl::class.java,
        R.layout.fragment_saved to FragmentSavedBindingImpl::class.java,
        R.layout.fragment_settings to FragmentSettingsBindingImpl::class.java,
        R.layout.fragment_settings_wallpaper to ActivateWorkBindingImpl::class.java,
        R.layout.fragment_shop to ShopFragmentBindingImpl::class.java,
        R.layout.fragment_view_pack to ViewPackBindingImpl::class.java,
        R.layout.fragment_view_pager_t2 to TabPagerBindingImpl::class.java,
        R.layout.fragment_view_pager_wallpaper to WallpaperTabPagerBinding::class.java,
        R.layout.fragment_viewpager_selector to SelectorTabPagerBinding::class.java,
        R.layout.fragment_wallpaper_home to WallpaperHomeBindingImpl::class.java,
        R.layout.fragment_welcome to FragmentWelcomeBinding::class.java,
        R.layout.inventory_item to InventoryItemBinding::class.java,
        R.layout.list_element_goals_horizontal to GoalsBindingImpl::class.java,
        R.layout.list_element_akimeji_t2 to ItemPackBindingImpl::class.java,
        R.layout.list_element_home_packs_horizontal to PromoBannerItemBindingImpl::class.java,
        R.layout.list_element_offline to OfflineItemBindingImpl::class.java,
        R.layout.list_element_offline_t2 to ThumbnailOfflineBindingImpl::class.java,
        R.layout.list_element_pack_card to PackItemBindingImpl::class.java,
        R.layout.list_element_pack_thumbs to ActionItemBindingImpl::class.java,
        R.layout.recyclerview_item_danbooru to ImageBindingImpl::class.java,
        R.layout.recyclerview_item_wallhaven to ImageBindingImpl::class.java,
        R.layout.shr_login_fragment to LoginBindingImpl::class.java,
    )

    // view-binding layouts: bind() throws when a view it needs is missing
    private val viewBound: List<Pair<Int, (View) -> ViewBinding>> = listOf(
        R.layout.activity_main to ActivityMainBinding::bind,
        R.layout.activity_original_resolution to ActivityOriginalResolutionBinding::bind,
        R.layout.albums to AlbumsBinding::bind,
        R.layout.albums_danbooru to AlbumsDanbooruBinding::bind,
        R.layout.fragment_danbooru_image_list to FragmentDanbooruImageListBinding::bind,
        R.layout.fragment_popular to FragmentPopularBinding::bind,
        R.layout.image_list to ImageListBinding::bind,
        R.layout.list_element_wallpapers_home_cards to TagCardBinding::bind,
        R.layout.list_element_wallpapers_home_cards_danbooru to DanbooruCardBinding::bind,
        R.layout.popup to ShopPopupBinding::bind,
        R.layout.popupakimejioption to UnlockOptionsBinding::bind,
        R.layout.popupt2 to ShopPopupSecondaryBinding::bind,
        R.layout.signin to ButtonSigninBinding::bind,
        R.layout.text_progress to TextProgressBinding::bind,
    )

    /**
     * The app theme is wrapped around the application context, so layouts that resolve theme
     * attributes inflate as they would in an activity.
     */
    private val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))

    /**
     * With no parent and attachToParent false, DataBindingUtil returns the binding generated for
     * the layout's root, typed only as ViewDataBinding.
     */
    private fun build(layout: Int): ViewDataBinding = DataBindingUtil.inflate(inflater, layout, null, false)

    @Test
    fun eachLayoutBindsItsClassWithItsViewsFound() {
        // Each layout is inflated afresh, and the first class or view that fails to match stops
        // the test.
        for ((layout, cls) in dataBound) {
            val binding = build(layout)
            // assertSame compares exact classes. Where the mapped name has no Impl suffix, that
            // class itself must be what is built, and layouts sharing a binding, like the two
            // image list items, must each produce it.
            assertSame(cls, binding.javaClass)
            // Only public fields whose type is a View are checked. The message names the class and
            // field, so a null field points at the view its layout lacks.
            for (field in cls.fields.filter { View::class.java.isAssignableFrom(it.type) }) {
                assertNotNull("${cls.simpleName}.${field.name}", field.get(binding))
            }
        }
        for ((layout, bind) in viewBound) {
            // Inflated with no parent; bind looks its views up under this root, and its root
            // property must be this same object.
            val root = inflater.inflate(layout, null, false)
            assertSame(root, bind(root).root)
        }
    }

    @Test
    fun packCardsShowTheirPacksTitleAndDescription() {
        // A pack with only a title and a short description is enough for both bindings to show
        // text.
        val pack = PackData.Packs(title = "Forest pack", shortdescription = "Twelve mascots")
        val card = build(R.layout.list_element_pack_card) as PackItemBinding
        // The view model is set under binding variable id 6, and executePendingBindings applies it
        // at once instead of waiting for the next frame.
        card.setVariable(6, PackItemViewModel(pack))
        card.executePendingBindings()
        assertEquals("Forest pack", card.promoTitle.text.toString())
        assertEquals("Twelve mascots", card.promoDescription.text.toString())
        // The home banner layout binds the same pack through PackViewModel; only its title is
        // checked.
        val banner = build(R.layout.list_element_home_packs_horizontal) as PromoBannerItemBinding
        banner.setVariable(6, PackViewModel(pack))
        banner.executePendingBindings()
        assertEquals("Forest pack", banner.promoTitle.text.toString())
    }
}
