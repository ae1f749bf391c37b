/*
 * Binds a Banner to one banner page by loading its url into the page's image view.
 */
package com.lanvarel.shimeji.live.shimejilife.ui.shimejiselector.akimejit1.adapter

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.zhpan.bannerview.BaseViewHolder
import com.lanvarel.shimeji.live.shimejilife.R
import com.lanvarel.shimeji.live.shimejilife.palette.RandomColor
import com.lanvarel.shimeji.live.shimejilife.ui.shimejiselector.akimejit1.banners.Banner

class BannerViewHolder(itemView: View) :
    BaseViewHolder<Banner>(itemView) {

    override fun bindData(data: Banner, position: Int, pageSize: Int) {
        // Failures in finding the view or starting the load are logged through Timber and not
        // rethrown.
        try {

            val imageView = findView(R.id.banner_image) as ImageView
            // Glide center-crops the image, shows a random color until it loads, first draws a
            // copy at a tenth of full size, then cross-fades in over 300 ms.
            Glide.with(imageView)
                .load(data.url)
                .centerCrop()
                .placeholder(RandomColor.pickRandomColor())
                .transition(DrawableTransitionOptions.withCrossFade(300))
                .thumbnail(.1f)
                .into(imageView)

        } catch (e: Exception) {
            timber.log.Timber.e(e)
        }
    }

    init {
        try {
            findView(R.id.bannerMikus)
        } catch (e: Exception) {
            timber.log.Timber.e(e)
        }
    }
}
