/*
 * Renders one Danbooru album card in a FastAdapter list and sends a tap on it to the image list
 * screen. bindView sets the caption from titulo, loads the four image fields through GlideProvider
 * and installs a click listener. The click writes a tag string into the injected DanbooruPost's
 * previewUrl before it navigates, so that value is already in place when the next screen starts.
 * createBinding inflates the card layout without attaching it to the parent.
 */
package com.lanvarel.shimeji.live.shimejilife.danbooru.albums.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.navigation.findNavController
import androidx.core.view.ViewCompat
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.mikepenz.fastadapter.binding.AbstractBindingItem
import com.lanvarel.shimeji.live.shimejilife.R
import com.lanvarel.shimeji.live.shimejilife.binding.AlbumsDanbooruBinding
import com.lanvarel.shimeji.live.shimejilife.danbooru.tags.WallpapersAlbumsDanbooru
import com.lanvarel.shimeji.live.shimejilife.danbooru.model.DanbooruPost
import com.lanvarel.shimeji.live.shimejilife.palette.RandomColor
import com.lanvarel.shimeji.live.shimejilife.util.GlideProvider
import com.lanvarel.shimeji.live.shimejilife.wallhaven.ui.viewpager.FragmentViewPageWallpaperDirections
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Holds the album it shows and a Context that is used only to resolve the caption's fill colour;
 * DanbooruPost comes from Koin and is not passed in.
 */
class DanbooruAlbumAdapter(val albumsDanbooru: WallpapersAlbumsDanbooru, private val context: Context) : AbstractBindingItem<AlbumsDanbooruBinding>(),
    KoinComponent {
    /**
     * inject() resolves nothing until repository is first read, and only the click listener reads
     * it, so the lookup happens on the first tap.
     */
    private val albumsRepositoryLazy: Lazy<DanbooruPost> = inject()

    private val repository: DanbooruPost get() = albumsRepositoryLazy.value


    /**
     * FastAdapter tells item kinds apart by this id, so it must differ from the ids of other item
     * types in the same adapter.
     */
    override val type: Int
        get() = R.id.albumsiddanbooru



    /**
     * Runs on every bind and ignores payloads, so the listener, the shape drawable and all four
     * Glide requests are rebuilt each time.
     */
    override fun bindView(binding: AlbumsDanbooruBinding, payloads: List<Any>) {


        // For a titulo of Azur Lane the caption reads " #Azur Lane ", with one space on each side.
        binding.caption.text = " #${albumsDanbooru.titulo} "
        binding.container.setOnClickListener {
            // The album id selects the tag stored before opening the gallery
            when(albumsDanbooru.id){
                // The when has no else branch, so a tap on an album whose id is not 1, 2 or 3
                // neither sets previewUrl nor navigates.
                1-> {

                    repository.previewUrl = "Genshin_Impact"
                    openGalleryFrom(it)
                }
                2-> {

                    repository.previewUrl = "Azur_Lane"
                    openGalleryFrom(it)
                }
                3-> {
                    repository.previewUrl = "Fate_(series)"
                    openGalleryFrom(it)
                }
            }

        }
        // All four corners are rounded by 16f, and a new drawable is made for the caption on each
        // bind.
        val backgroundShape = ShapeAppearanceModel().toBuilder()
            .setAllCorners(CornerFamily.ROUNDED,16f).build()

        val backgroundDrawable = MaterialShapeDrawable(backgroundShape)

        ViewCompat.setBackground(binding.caption,backgroundDrawable)
        backgroundDrawable.setFillColor(ContextCompat.getColorStateList(context, R.color.colorPrimary))

        // The same RandomColor supplies a separate random placeholder for each of the four images.
        val color = RandomColor


        // GranularRoundedCorners takes top-left, top-right, bottom-right and bottom-left, so this
        // centre-crops and then rounds only the bottom-right corner.
        val topRightRound=
            MultiTransformation(CenterCrop(), GranularRoundedCorners(0F,0F,16f,0f))

        // With the same argument order this rounds only the bottom-left corner.
        val bottomRightRound=
            MultiTransformation(CenterCrop(), GranularRoundedCorners(0F,0F,0f,16f))

        // Unlike the other three, photoMain has no cross-fade and uses its own corner
        // transformation.
        GlideProvider.with(binding.root).load(albumsDanbooru.fotoMain)
            .placeholder(color.pickRandomColor())
            .thumbnail(0.5f)
            .apply(
                RequestOptions
                    .bitmapTransform(GranularRoundedCorners(16f,16f,0f,0f))
            )
            .into(binding.photoMain)
        // thumbnail(0.5f) shows a half-size load first, and the 600 ms cross-fade then blends in
        // the full image.
        GlideProvider.with(binding.root).load(albumsDanbooru.foto1)
            .placeholder(color.pickRandomColor())
            .thumbnail(0.5f)
            .transition((DrawableTransitionOptions.withCrossFade(600)))
            .apply(
                RequestOptions
                    .bitmapTransform(bottomRightRound)
            )
            .into(binding.photo1)
        // photo2 gets no transformation, so this request neither crops it nor rounds its corners.
        GlideProvider.with(binding.root).load(albumsDanbooru.foto2)
            .placeholder(color.pickRandomColor())
            .thumbnail(0.5f)
            .transition((DrawableTransitionOptions.withCrossFade(600)))
            .into(binding.photo2)
        GlideProvider.with(binding.root).load(albumsDanbooru.foto3)
            .placeholder(color.pickRandomColor())
            .thumbnail(0.5f)
            .transition((DrawableTransitionOptions.withCrossFade(600)))
            .apply(
                RequestOptions
                    .bitmapTransform(topRightRound)
            )
            .into(binding.photo3)
    }

    /**
     * attachToParent is false because the RecyclerView adds the item view itself.
     */
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): AlbumsDanbooruBinding {
        return AlbumsDanbooruBinding
            .inflate(inflater,parent,false)
    }
    /**
     * If the view has no NavController or the action is not valid from the current destination,
     * the exception is logged through Timber and the tap has no effect.
     */
    private fun openGalleryFrom(view: View) {
        try {
            view.findNavController().navigate(FragmentViewPageWallpaperDirections.actionToFragmentDanbooruImageList())
        } catch (error: Exception) {
            timber.log.Timber.e(error)
        }
    }

}
