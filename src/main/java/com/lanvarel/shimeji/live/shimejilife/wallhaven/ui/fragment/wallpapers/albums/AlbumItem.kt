/*
 * Shows one wallpaper album as a FastAdapter row through AlbumsBinding: a title, a main photo and
 * three grid photos. Each photo is loaded with Glide, and the corner rounding differs per cell. A
 * tap on the layout maps album ids 1 to 4 onto a fixed query. The query is stored in the injected
 * ValueHolder and then used to navigate with actionToPopularBottom, in that order. Navigation
 * errors are logged rather than thrown, and any other id leaves the holder unchanged without
 * navigating.
 */
package com.lanvarel.shimeji.live.shimejilife.wallhaven.ui.fragment.wallpapers.albums

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.findNavController
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.mikepenz.fastadapter.binding.AbstractBindingItem
import com.lanvarel.shimeji.live.shimejilife.R
import com.lanvarel.shimeji.live.shimejilife.binding.AlbumsBinding
import com.lanvarel.shimeji.live.shimejilife.palette.RandomColor
import com.lanvarel.shimeji.live.shimejilife.state.ValueHolder
import com.lanvarel.shimeji.live.shimejilife.util.GlideProvider
import com.lanvarel.shimeji.live.shimejilife.wallhaven.ui.fragment.wallpapers.WallpapersAlbums
import com.lanvarel.shimeji.live.shimejilife.wallhaven.ui.viewpager.FragmentViewPageWallpaperDirections
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

/**
 * album is a var; the click listener reads album.id at tap time, while the title and image URLs
 * are read when bindView runs.
 */
class AlbumItem(

    var album: WallpapersAlbums

) : AbstractBindingItem<AlbumsBinding>(), KoinComponent {

    /**
     * Resolved lazily from Koin on first access, which is the first tap on the row.
     */
    private val viewModel: ValueHolder by inject()

    /**
     * Unlike CategoryItem, the name is passed unchanged, not lowercased. Any exception from
     * finding the controller or navigating goes to Timber and is dropped, so a tap never crashes.
     * viewModel.value is already set by then.
     */
    private fun navigateToSearch(view: View, name: String) {
        if (view != null) {
            try {
                val navController = view.findNavController()
                if (navController != null)
                    navController.navigate(
                        FragmentViewPageWallpaperDirections.actionToPopularBottom(
                            name
                        )
                    )
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): AlbumsBinding {
        // attachToParent is false because the adapter attaches the row view itself.
        return AlbumsBinding.inflate(
            inflater,
            parent,
            false
        )
    }

    /**
     * FastAdapter uses this as the view type, so all AlbumItem rows share one type and can recycle
     * each other's views.
     */
    override val type: Int
        get() = R.id.albumsid

    override fun bindView(
        binding: AlbumsBinding,
        payloads: List<Any>
    ) {
        // Each album id stores its search query and opens the search screen
        binding.layout.setOnClickListener(View.OnClickListener {
            // Stored value and navigation argument are the same string here, so id 2 both stores
            // and navigates with "High Angle". Ids outside 1 to 4 match no branch.
            when (album.id) {
                1 -> {
                    viewModel.value = ("ArtStation CGI Digital Art")
                    navigateToSearch(it, "ArtStation CGI Digital Art")
                }
                2 -> {
                    viewModel.value = ("High Angle")
                    navigateToSearch(it, "High Angle")
                }
                3 -> {
                    viewModel.value = ("Neon Lights Futuristic")
                    navigateToSearch(it, "Neon Lights Futuristic")
                }
                4 -> {
                    viewModel.value = ("Synthwave")
                    navigateToSearch(it, "Synthwave")
                }
            }
        })
        // Transformations run in order, so the rounding comes after CenterCrop. Corner arguments are
        // topLeft, topRight, bottomRight, bottomLeft, so only the bottom-right corner is rounded;
        // this one is used for photo3.
        val droid_photo_grid_cell_1 = MultiTransformation(
            CenterCrop(),
            GranularRoundedCorners(0f, 0f, 16f, 0f)
        )
        // Counterpart of the cell above: the fourth argument rounds only the bottom-left corner,
        // and this transformation is used for photo1.
        val droid_photo_grid_cell_2 = MultiTransformation(
            CenterCrop(),
            GranularRoundedCorners(0f, 0f, 0f, 16f)
        )
        // Set on every bind, so a recycled row never keeps a previous album's title.
        binding.textView3.text = album.titulo
        // The main photo rounds only its top-left and top-right corners, with no CenterCrop before
        // the rounding. Unlike the three grid photos, it sets no cross-fade transition.
        // thumbnail(0.5f) shows a half-size load first.
        GlideProvider
            .with(binding.root)
            .load(album.fotoMain)
            .placeholder(RandomColor.pickRandomColor())
            .thumbnail(0.5f)
            .apply(RequestOptions.bitmapTransform(GranularRoundedCorners(16f, 16f, 0f, 0f)))
            .into(binding.photomain)
        // photo1 is center-cropped and then rounded at the bottom-left corner, matching the
        // transformation built above.
        GlideProvider
            .with(binding.root)
            .load(album.foto1)
            .placeholder(RandomColor.pickRandomColor())
            .thumbnail(0.5f)
            .transition(DrawableTransitionOptions.withCrossFade(600))
            .apply(RequestOptions.bitmapTransform(droid_photo_grid_cell_2))
            .into(binding.photo1)
        // photo2 only center-crops and gets no rounded corner. Each of the four requests draws its
        // own random placeholder color, so the cells of one album can show different colors while
        // loading.
        GlideProvider
            .with(binding.root)
            .load(album.foto2)
            .placeholder(RandomColor.pickRandomColor())
            .thumbnail(0.5f)
            .centerCrop()
            .transition(DrawableTransitionOptions.withCrossFade(600))
            .into(binding.photo2)
        // photo3 follows the same order as photo1: the thumbnail and placeholder first, then a 600
        // ms cross-fade to the cropped image rounded at the bottom-right corner.
        GlideProvider
            .with(binding.root)
            .load(album.foto3)
            .placeholder(RandomColor.pickRandomColor())
            .thumbnail(0.5f)
            .transition(DrawableTransitionOptions.withCrossFade(600))
            .apply(RequestOptions.bitmapTransform(droid_photo_grid_cell_1))
            .into(binding.photo3)
    }

}
