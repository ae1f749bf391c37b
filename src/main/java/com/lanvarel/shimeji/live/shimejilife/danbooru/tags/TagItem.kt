/*
 * Renders one category card in a FastAdapter list, showing the category's photo and title. A click
 * maps the category id to a tag name and writes it into the injected DanbooruPost. It then
 * navigates to the image list. The write always happens before navigation.
 */
package com.lanvarel.shimeji.live.shimejilife.danbooru.tags

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.findNavController
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.mikepenz.fastadapter.binding.AbstractBindingItem
import com.lanvarel.shimeji.live.shimejilife.R
import com.lanvarel.shimeji.live.shimejilife.binding.DanbooruCardBinding
import com.lanvarel.shimeji.live.shimejilife.palette.RandomColor
import com.lanvarel.shimeji.live.shimejilife.danbooru.model.DanbooruPost
import com.lanvarel.shimeji.live.shimejilife.util.GlideProvider
import com.lanvarel.shimeji.live.shimejilife.wallhaven.ui.viewpager.FragmentViewPageWallpaperDirections
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class TagItem(val categorias: WallpapersHomeDataDanbooru) : AbstractBindingItem<DanbooruCardBinding>(),
    KoinComponent {

    /**
     * Resolved lazily through Koin when first accessed, which here is the first click.
     */
    private val store: DanbooruPost by inject()

    /**
     * The card's view id doubles as the item type, so FastAdapter can tell these items apart from
     * other kinds in the same list.
     */
    override val type: Int
        get() = R.id.cardTagDanbooru

    override fun bindView(binding: DanbooruCardBinding, payloads: List<Any>) {


        // dontTransform skips Glide's default fit transform. thumbnail(0.2f) first shows a version
        // at 20 percent size while the full image loads.
        GlideProvider
            .with(binding.root)
            .load(categorias.foto)
            .dontTransform()
            .thumbnail(0.2f)
            .placeholder(RandomColor.pickRandomColor())
            .transition(DrawableTransitionOptions.withCrossFade(600))
            .into(binding.imgTag)

        binding.txtTagName.text = categorias.titulo

        // The category id picks the Danbooru tag to browse
        binding.cardTag.setOnClickListener { view ->
            when ( categorias.id){


                 1 -> {
                    // previewUrl here carries a tag name, not a URL.
                    store.previewUrl = "Mouth_Mask"
                    navigateToWallpapers(view)
                }

                 2 -> {
                    store.previewUrl = "Phone_Screen"
                    navigateToWallpapers(view)
                }

                 3 -> {
                    store.previewUrl = "Love_Letter"
                    navigateToWallpapers(view)
                }

                 4 -> {
                    store.previewUrl = "Ear_Piercing"
                    navigateToWallpapers(view)
                }

                5 -> {
                    store.previewUrl = "Heterochromia"
                    navigateToWallpapers(view)
                }

                6 -> {
                    store.previewUrl = "Boy_Sandwich"
                    navigateToWallpapers(view)
                }

                7 -> {
                    store.previewUrl = "Red_Eyes"
                    navigateToWallpapers(view)
                }

                8 -> {
                    store.previewUrl = "White_Hair"
                    navigateToWallpapers(view)
                }

                9 -> {
                    store.previewUrl = "X_Fingers"
                    navigateToWallpapers(view)
                }

                10 -> {
                    store.previewUrl = "Imminent_Kiss"
                    navigateToWallpapers(view)
                }

                11 -> {
                    store.previewUrl = "Simple_Background"
                    navigateToWallpapers(view)
                }

                12 -> {
                    store.previewUrl = "Paper_Lantern"
                    navigateToWallpapers(view)
                }
            }


        }
    }

    /**
     * The card is inflated without attaching it to the parent.
     */
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): DanbooruCardBinding =
        DanbooruCardBinding.inflate(inflater, parent, false)

    private fun navigateToWallpapers(view: View) {
        // Navigation failures are logged instead of crashing the click. This covers a view with no
        // NavController or a current destination that lacks this action.
        try {
            view.findNavController().navigate(FragmentViewPageWallpaperDirections.actionToFragmentDanbooruImageList())
        }catch (e:Exception){
            timber.log.Timber.e(e)
        }
    }
}
