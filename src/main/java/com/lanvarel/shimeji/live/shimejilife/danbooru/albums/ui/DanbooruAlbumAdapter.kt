package com.lanvarel.shimeji.live.shimejilife.danbooru.albums.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.navigation.findNavController
import com.bumptech.glide.load.o.e.c
import com.bumptech.glide.load.resource.bitmap.i_2
import com.bumptech.glide.load.resource.bitmap.q
import com.bumptech.glide.r.f_2
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.mikepenz.fastadapter.binding.AbstractBindingItem
import com.lanvarel.shimeji.live.shimejilife.R
import com.lanvarel.shimeji.live.shimejilife.binding.AlbumsDanbooruBinding
import com.lanvarel.shimeji.live.shimejilife.danbooru.tags.WallpaperAlbumItem
import com.lanvarel.shimeji.live.shimejilife.danbooru.model.DanbooruPost
import com.lanvarel.shimeji.live.shimejilife.palette.RandomColor
import com.lanvarel.shimeji.live.shimejilife.util.GlideProvider
import com.lanvarel.shimeji.live.shimejilife.wallhaven.ui.viewpager.FragmentViewPageWallpaperDirections
import e.h.l.u
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * FastAdapter item showing one album's title and four images. A click stores a tag in the injected
 * repository, then navigates to the gallery.
 */
class DanbooruAlbumAdapter(val albumsDanbooru: WallpaperAlbumItem, private val context: Context) : AbstractBindingItem<AlbumsDanbooruBinding>(),
    KoinComponent {
    /**
     * Koin resolves this only on the first read of repository, which happens in the click handler.
     */
    private val albumsRepositoryLazy: Lazy<DanbooruPost> = inject()

    private val repository: DanbooruPost get() = albumsRepositoryLazy.value


    /**
     * FastAdapter uses this as the view type, so it must differ from other item types in the same
     * list.
     */
    override val type: Int
        get() = R.id.albumsiddanbooru



    override fun bindView(binding: AlbumsDanbooruBinding, payloads: List<Any>) {


        // The title is padded on both sides, so "X" is shown as " #X ".
        binding.textView3danbooru.text = " #${albumsDanbooru.titulo} "
        // An id other than 1, 2 or 3 matches no branch, so the click neither sets a tag nor
        // navigates.
        binding.container.setOnClickListener {
            // The album id selects the tag stored before opening the gallery
            when(albumsDanbooru.id){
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
        // All corners here use radius 16, the same radius as the image corners below.
        val backgroundShape = ShapeAppearanceModel().v()
            .q(CornerFamily.ROUNDED,16f).build()

        val backgroundDrawable = MaterialShapeDrawable(backgroundShape)

        u.o0(binding.textView3danbooru,backgroundDrawable)
        backgroundDrawable.Y(ContextCompat.e(context, R.color.colorPrimary))

        // pickRandomColor is called once per request, so each of the four images gets its own
        // color.
        val color = RandomColor


        // These two are built once and used for photo3 and photo1. photo2 gets no corner
        // transformation.
        val topRightRound=
            com.bumptech.glide.load.g_2(i_2(), q(0F,0F,16f,0f))

        val bottomRightRound=
            com.bumptech.glide.load.g_2(i_2(), q(0F,0F,0f,16f))

        // Unlike the other three, photoMain has no c.k(600) call and uses its own corner
        // transformation.
        GlideProvider.with(binding.root).h(albumsDanbooru.fotoMain)
            .W(color.pickRandomColor())
            .G0(0.5f)
            .b(
                f_2
                    .n0(q(16f,16f,0f,0f))
            )
            .y0(binding.photoMain)
        GlideProvider.with(binding.root).h(albumsDanbooru.foto1)
            .W(color.pickRandomColor())
            .G0(0.5f)
            .H0((c.k(600)))
            .b(
                f_2
                    .n0(bottomRightRound)
            )
            .y0(binding.photo1)
        GlideProvider.with(binding.root).h(albumsDanbooru.foto2)
            .W(color.pickRandomColor())
            .G0(0.5f)
            .H0((c.k(600)))
            .y0(binding.photo2)
        GlideProvider.with(binding.root).h(albumsDanbooru.foto3)
            .W(color.pickRandomColor())
            .G0(0.5f)
            .H0((c.k(600)))
            .b(
                f_2
                    .n0(topRightRound)
            )
            .y0(binding.photo3)
    }

    /**
     * attachToParent is false because the RecyclerView attaches the item view itself.
     */
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): AlbumsDanbooruBinding {
        return AlbumsDanbooruBinding
            .inflate(inflater,parent,false)
    }
    /**
     * findNavController throws when the view has no NavController. navigate throws when the action
     * is not valid from the current destination. Both are caught here, so a click never crashes
     * the list.
     */
    private fun openGalleryFrom(view: View) {
        try {
            view.findNavController().navigate(FragmentViewPageWallpaperDirections.actionOpenGallery())
        } catch (error: Exception) {
            m.a.a.b(error)
        }
    }

}
