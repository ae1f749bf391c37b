/*
 * Shows one wallpaper at full resolution from the navigation arguments, with a banner ad below it.
 * onCreateView inflates the binding and decides whether the ad loads. onViewCreated runs after it
 * and starts the Glide load; the load's listener hides the progress bar and the loading text once
 * the load ends, whether it succeeds or fails.
 */
package com.lanvarel.shimeji.live.shimejilife.wallhaven.ui.fragment

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.gms.ads.AdRequest
import com.lanvarel.shimeji.live.shimejilife.behavior2.Behavior
import com.lanvarel.shimeji.live.shimejilife.binding.ActivityOriginalResolutionBinding

/**
 * The wallpaper at its full resolution (urlFull), with a progress bar and loading text until it
 * shows, and a banner ad unless premium.
 */
class OriginalResolutionFragment : OriginalResolutionFragmentBase() {
    private val navArgs: OriginalResolutionFragmentArgs by navArgs()
    /**
     * Assigned in onCreateView, so reading it any earlier makes the lateinit access throw.
     */
    lateinit var binding: ActivityOriginalResolutionBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ActivityOriginalResolutionBinding.inflate(inflater, container, false)
        // When Behavior.isVerbose() returns true, the banner is hidden and no ad request is made.
        if (Behavior.isVerbose()) {
            binding.bannerAd.visibility = View.GONE
        } else {
            binding.bannerAd.loadAd(AdRequest.Builder().build())
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Glide.with(this).load(navArgs.urlFull).listener(object : RequestListener<Drawable> {
            // Hiding the indicators on failure as well keeps them from spinning forever over an
            // empty image.
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                binding.progressBar.visibility = View.GONE
                binding.loadingText.visibility = View.GONE
                // Returning false leaves Glide to handle the target as usual; true would mark the
                // event as consumed.
                return false
            }

            override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                binding.progressBar.visibility = View.GONE
                binding.loadingText.visibility = View.GONE
                return false
            }
        }).into(binding.imageViewOriginal)
    }
}
