/*
 * Shows one wallpaper category as a FastAdapter card through TagCardBinding. bindView loads the
 * category image with Glide, sets the title and installs a click listener. On tap, the category id
 * selects a fixed query string. That string is written to the injected ValueHolder first, then
 * lowercased and passed to the actionToPopularBottom navigation. Ids outside 1 to 12 leave the
 * holder untouched and do not navigate.
 */
package com.lanvarel.shimeji.live.shimejilife.wallhaven.ui.fragment.wallpapers

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.findNavController
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.mikepenz.fastadapter.binding.AbstractBindingItem
import com.lanvarel.shimeji.live.shimejilife.R
import com.lanvarel.shimeji.live.shimejilife.binding.TagCardBinding
import com.lanvarel.shimeji.live.shimejilife.palette.RandomColor
import com.lanvarel.shimeji.live.shimejilife.state.ValueHolder
import com.lanvarel.shimeji.live.shimejilife.util.GlideProvider
import com.lanvarel.shimeji.live.shimejilife.wallhaven.ui.viewpager.FragmentViewPageWallpaperDirections
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.Locale

/**
 * category is a var; the click listener reads category.id when the tap happens, not when the view
 * was bound.
 */
class CategoryItem(

    var category: WallpapersHomeData

) : AbstractBindingItem<TagCardBinding>(), KoinComponent {

    /**
     * Koin's inject is lazy, so the holder is resolved on first access, which here is the first
     * tap.
     */
    private val viewModel: ValueHolder by inject()

    /**
     * Locale.ROOT keeps the result independent of the device locale; for example "Video games"
     * becomes "video games".
     */
    private fun navigateToSearch(view: View, name: String) {
        view.findNavController().navigate(
            FragmentViewPageWallpaperDirections.actionToPopularBottom(
                name.lowercase(Locale.ROOT)
            )
        )
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): TagCardBinding {
        // attachToParent is false because the adapter attaches the row view itself.
        return TagCardBinding.inflate(
            inflater,
            parent,
            false
        )
    }

    /**
     * FastAdapter uses this as the view type, so all CategoryItem rows share one type and can
     * recycle each other's views.
     */
    override val type: Int
        get() = R.id.cardTag

    override fun bindView(
        binding: TagCardBinding,
        payloads: List<Any>
    ) {
        // dontTransform skips Glide's default scaling transformation, the 0.1f thumbnail shows a
        // tenth-size load first, and a random placeholder color fills the card until the 600 ms
        // cross-fade.
        GlideProvider
            .with(binding.root)
            .load(category.foto)
            .dontTransform()
            .thumbnail(0.1f)
            .placeholder(RandomColor.pickRandomColor())
            .transition(DrawableTransitionOptions.withCrossFade(600))
            .into(binding.tagImage)
        // Set on every bind, so a recycled view never keeps a previous category's title.
        binding.tagName.text = category.titulo
        // Each category id stores its search query and opens the search screen
        binding.tagCard.setOnClickListener {
            // The stored value and the navigation argument can differ in case: id 3 stores "Hot
            // air balloon" while navigation receives "hot air balloon". Any other id matches no
            // branch and the tap does nothing.
            when (category.id) {
                1 -> {
                    viewModel.value =("animals cats")
                    navigateToSearch(it, "Animals cats")
                }
                2 -> {
                    viewModel.value = ("anime")
                    navigateToSearch(it, "Anime")
                }
                3 -> {
                    viewModel.value = ("Hot air balloon")
                    navigateToSearch(it, "Hot air balloon")
                }
                4 -> {
                    viewModel.value = ("symbols")
                    navigateToSearch(it, "Symbols")
                }
                5 -> {
                    viewModel.value = ("artwork")
                    navigateToSearch(it, "Artwork")
                }
                6 -> {
                    viewModel.value = ("snow landscape")
                    navigateToSearch(it, "Snow landscape")
                }
                7 -> {
                    viewModel.value = ("Video games")
                    navigateToSearch(it, "Video games")
                }
                8 -> {
                    viewModel.value = ("morning")
                    navigateToSearch(it, "Morning")
                }
                9 -> {
                    viewModel.value = ("subway")
                    navigateToSearch(it, "Subway")
                }
                10 -> {
                    viewModel.value = ("urban")
                    navigateToSearch(it, "Urban")
                }
                11 -> {
                    viewModel.value = ("eyes")
                    navigateToSearch(it, "Eyes")
                }
                12 -> {
                    viewModel.value = ("picture-in-picture")
                    navigateToSearch(it, "Picture-in-picture")
                }

            }
        }
    }

}
