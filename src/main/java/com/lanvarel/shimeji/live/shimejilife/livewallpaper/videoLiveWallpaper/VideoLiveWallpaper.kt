/*
 * Plays a looping video from app storage as an Android live wallpaper. The companion opens the
 * system live-wallpaper picker with this service preselected, then resets the current wallpaper
 * with WallpaperManager.clear. Each VideoEngine owns one ExoPlayer. onSurfaceCreated binds the
 * player to the surface and starts muted playback, visibility changes pause and resume it, and a
 * broadcast receiver registered in onCreate switches its volume. onSurfaceDestroyed releases the
 * player and sets it to null, so later calls through player? do nothing.
 */
package com.lanvarel.shimeji.live.shimejilife.livewallpaper.videoLiveWallpaper

import android.app.WallpaperManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.service.wallpaper.WallpaperService
import android.view.SurfaceHolder
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ExoPlayer
import java.io.IOException

class VideoLiveWallpaper : WallpaperService() {

    companion object {

        fun setAsLiveWallpaper(context: Context) {
            val intent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
            intent.putExtra(
                WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                ComponentName(context, VideoLiveWallpaper::class.java)
            )
            // The picker activity is started before clear runs; an IOException from clear is
            // printed and not rethrown.
            context.startActivity(intent)
            try {
                val wallpaperManager = WallpaperManager.getInstance(context)
                wallpaperManager.clear()
            } catch (ex: IOException) {
                ex.printStackTrace()
            }

        }
    }


    override fun onCreateEngine(): Engine = VideoEngine()


    inner class VideoEngine : Engine() {

        // Built when the engine is constructed; the private setter means only this engine can
        // replace or null it.
        var player: ExoPlayer? = ExoPlayer.Builder(this@VideoLiveWallpaper).build()
            private set
        private var receiver: BroadcastReceiver? = null


        override fun onCreate(surfaceHolder: SurfaceHolder) {
            super.onCreate(surfaceHolder)
            val intentFilter = IntentFilter("com.lanvarel.shimeji.livewallpaper")
            receiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    // Silence the video while the broadcast reports music
                    if (intent.getBooleanExtra("music", false)) {
                        player?.setVolume(0f)
                    } else {
                        player?.setVolume(1f)
                    }
                }
            }
            // Unregistered in onDestroy; each engine registers and removes its own receiver.
            registerReceiver(receiver, intentFilter)

        }

        override fun onDestroy() {
            super.onDestroy()
            // After onSurfaceDestroyed the player is already null, so this release is skipped.
            player?.release()
            unregisterReceiver(receiver)
        }

        override fun onSurfaceCreated(holder: SurfaceHolder) {
            super.onSurfaceCreated(holder)
            player?.setVideoSurface(holder.surface)
            try {
                // Expects the video at filesDir/file.mp4; nothing in this class writes that file.
                val videoUri = MediaItem.fromUri(filesDir.toString() + "/file" + ".mp4")
                player?.setMediaItem(videoUri)
                player?.setVideoScalingMode(2)
                player?.setRepeatMode(2)
                // Playback starts muted, and only a broadcast with music=false raises the volume
                // to 1.
                player?.setVolume(0F)
                player?.prepare()
                player?.play()
            } catch (ex: IOException) {
                ex.printStackTrace()
            }
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder) {
            super.onSurfaceDestroyed(holder)
            player?.apply {
                if (isPlaying) {
                    stop()
                }
                release()
                // Once this is null, the receiver, onVisibilityChanged and onDestroy all skip the
                // released instance.
                player = null
            }
        }

        override fun onVisibilityChanged(visible: Boolean) {
            if (visible) {
                player?.play()
            } else {
                player?.pause()
            }
        }
    }
}
