/*
 * Runs a live wallpaper whose engine paints a background bitmap and a list of mascot sprites onto
 * the wallpaper surface about sixty times a second while it is visible. The engine builds each
 * ShimejiSprite from ids and settings read through ShimejiImageStore and bitmaps held by the
 * shared SpritesRepository. Each sprite is started and stopped through startThread and
 * interruptThread, while the frame loop only reads its current bitmap and position. Setup posts
 * the first tick; tick then reposts itself through one Handler and calls drawFrame. Preference
 * changes and surface or visibility callbacks reload the background, rescale sprites, rebuild the
 * mascot list, or pause the loop.
 */
package com.lanvarel.shimeji.live.shimejilife.livewallpaper

import android.app.WallpaperManager
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.os.Handler
import android.service.wallpaper.WallpaperService
import android.view.SurfaceHolder
import android.widget.Toast
import com.lanvarel.shimeji.live.shimejilife.config.constants.AppConstants
import com.lanvarel.shimeji.live.shimejilife.cache2.Margins
import com.lanvarel.shimeji.live.shimejilife.cache2.ShimejiSprite
import com.lanvarel.shimeji.live.shimejilife.cache.ListingCache
import com.lanvarel.shimeji.live.shimejilife.cache.ShimejiImageStore
import com.lanvarel.shimeji.live.shimejilife.cache.SpritesRepository
import org.koin.core.component.KoinComponent

class ShimejiWallpaperService : WallpaperService() , KoinComponent {
    private val spriteConfig: ListingCache by lazy {
        getKoin().get<ListingCache>()
    }

    private val bitmapRenderer: ShimejiImageStore by lazy {
        getKoin().get<ShimejiImageStore>()
    }
    override fun onCreateEngine(): WallpaperService.Engine {
        return WallpaperEngine()
    }

    /**
     * The engine also listens to the shared preferences, so settings written elsewhere reach it
     * through onSharedPreferenceChanged.
     */
    private inner class WallpaperEngine : WallpaperService.Engine(), SharedPreferences.OnSharedPreferenceChangeListener {
        private val context = this@ShimejiWallpaperService
        private val sprites = ArrayList<ShimejiSprite>()
        private val paint = Paint().apply {
            this.isAntiAlias = true
        }
        /**
         * A Handler made without a looper uses the looper of the thread that creates the engine,
         * so tick and drawFrame run on that thread.
         */
        private val handler = Handler()
        private var background: Bitmap? = null
        /**
         * One Runnable instance is kept so that removeCallbacks can cancel exactly the frame that
         * was posted.
         */
        private val frameTick = Runnable { tick() }
        private lateinit var prefs: SharedPreferences
        private val flipMatrix = Matrix()
        /**
         * When no sprites are loaded, drawFrame clears this after one frame and later ticks skip
         * drawing until loadMascots or releaseMascots sets it again.
         */
        @Volatile
        private var needsRedraw = true
        private var animating = true
        /**
         * Rebuilt in onSurfaceChanged and passed to each sprite through setSpace, so sprites made
         * later get the current value through initialize.
         */
        var renderContext = Margins(context, true)
        private val cache: SpritesRepository = SpritesRepository.getOrCreateInstance()

        /**
         * Mascots are loaded here but their threads are not started; onSurfaceCreated starts them
         * once a surface exists.
         */
        init {
            setOffsetNotificationsEnabled(false)
            setTouchEventsEnabled(true)
            loadMascots()
            prefs = getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_MULTI_PROCESS)
            prefs.registerOnSharedPreferenceChangeListener(this)
            handler.post(frameTick)
        }



        /**
         * The whole id list, including any -1 entries, goes to refreshSprites so the repository
         * can drop stale ids; only real ids become sprites. The size multiplier is set before
         * getSprites so the bitmaps are fetched at the current size.
         */
        private fun loadMascots() {
            val speed = bitmapRenderer.getSpeed(context)
            val shimejis = bitmapRenderer.getActiveIds()
            cache.refreshSprites(shimejis)
            for (id in shimejis) {
                if (id != -1) {
                    cache.setSizeMultiplier(bitmapRenderer.getSize(context), id)
                    val sprite = ShimejiSprite(
                        id,
                        true,
                        true
                    )
                    sprite.initialize(cache.getSprites(id), speed, renderContext)
                    sprites.add(sprite)
                }
            }

            needsRedraw = true
        }

        /**
         * Each sprite's thread is interrupted before the list is cleared, so no running sprite is
         * left behind once the list no longer holds it.
         */
        private fun releaseMascots() {
            for (sprite in sprites) {
                sprite.interruptThread()
            }
            sprites.clear()
            needsRedraw = true
        }

        /**
         * Returns without drawing while the wallpaper is hidden or nothing has asked for a redraw.
         */
        fun drawFrame()  {

            if(!isVisible || !needsRedraw) {
                return
            }

            val holder = surfaceHolder
            var canvas: Canvas? = null

            try {
                canvas = holder.lockCanvas()
                if (canvas != null) {
                    drawBackground(canvas)
                    // The flag is cleared before the loop and set again for every sprite drawn or
                    // missing a bitmap, so any loaded sprite keeps the loop drawing every tick.
                    needsRedraw = false
                        for (sprite in sprites) {
                            if (sprite.isStayOnGround) {
                                val bitmap = sprite.currentBitmap
                                if(bitmap == null)
                                {
                                    needsRedraw = true
                                    continue
                                }
                                canvas.drawBitmap(
                                    bitmap,
                                    sprite.getPosX().toFloat(),
                                    sprite.getPosY().toFloat(),
                                    paint
                                )

                            } else {
                                val bitmap = sprite.currentBitmap
                                if(bitmap == null)
                                {
                                    needsRedraw = true
                                    continue
                                }
                                // draw the bitmap mirrored horizontally at the sprite's position
                                flipMatrix.setScale(-1f, 1f)
                                // setScale resets the matrix, so nothing carries over between
                                // sprites. For example, with posX 100 and a 50 px wide bitmap,
                                // scaling by -1 maps x 0..50 to -50..0 and the 150 px shift moves
                                // it to 100..150, the same box the unflipped bitmap would cover.
                                flipMatrix.postTranslate(
                                    (sprite.getPosX() + bitmap.width).toFloat(),
                               sprite.getPosY().toFloat()
                                )
                                canvas.drawBitmap(bitmap, flipMatrix, paint)
                            }
                            needsRedraw = true
                           }
                }
            } catch (e: Exception) {
                // A failed frame is only logged, and the next tick tries again.
                e.printStackTrace()
            } finally {
                // The canvas is posted only if lockCanvas returned one, and this runs even when
                // drawing threw.
                if (canvas != null) {
                    holder.unlockCanvasAndPost(canvas)
                }
            }
        }

        fun drawBackground(canvas: Canvas) {
            // Black fills any area the background does not cover, and the whole screen while
            // background is null.
            canvas.drawColor(Color.BLACK)
            background?.let {
                canvas.drawBitmap(it, 0f, 0f, paint)
            }
            // Resets the shared Paint to a known state with anti-aliasing on before the sprites
            // are drawn with it.
            paint.reset()
            paint.isAntiAlias = true
        }



        /**
         * Tries sources in order: the app's saved wallpaper file, then the system wallpaper
         * drawable, then a white bitmap and a toast when reading the system wallpaper throws
         * SecurityException, then a black bitmap when the result is still null.
         */
        fun loadWallpaperBitmap(): Bitmap {
            // While the new bitmap loads, frames paint plain black; the caller assigns the result.
            background = null
            val metrics = resources.displayMetrics
            var backgroundBitmap:Bitmap?
            try {
                // A missing file throws and falls through to the system wallpaper, but a file that
                // decodes to null skips that step and ends up black.
                backgroundBitmap = openFileInput(
                    AppConstants.WALLPAPER_FILE_NAME
                ).use {
                    BitmapFactory.decodeStream(it)
                }
            } catch (ignore: Exception) {

                // Only SecurityException is caught here; other failures from the system wallpaper
                // propagate. No system wallpaper gives null, which is painted black below.
                backgroundBitmap = try {
                    WallpaperManager.getInstance(context).drawable?.let {
                        bitmapRenderer.toBitmap(it)
                    }
                } catch (ignore: SecurityException) {
                    val defaultBackground = Bitmap.createBitmap(
                        metrics.widthPixels,
                        metrics.heightPixels,
                        Bitmap.Config.ARGB_8888
                    )
                    defaultBackground.eraseColor(Color.WHITE)
                    Toast.makeText(
                        context,
                        "Please set a wallpaper image before applying Akimeji.",
                        Toast.LENGTH_LONG
                    ).show()
                    defaultBackground
                }
            }
            if (backgroundBitmap == null) {
                backgroundBitmap = Bitmap.createBitmap(
                    metrics.widthPixels,
                    metrics.heightPixels,
                    Bitmap.Config.ARGB_8888
                )
                backgroundBitmap.eraseColor(Color.BLACK)
            }
            // A bitmap smaller than the display in either dimension goes through fitBitmap. For
            // example, 720x1280 or 1080x1000 on a 1080x1920 display is refitted, while 1440x2560
            // is returned unchanged.
            return if (backgroundBitmap.width < metrics.widthPixels || backgroundBitmap.height < metrics.heightPixels) {
                bitmapRenderer.fitBitmap(
                    backgroundBitmap,
                    metrics.widthPixels,
                    metrics.heightPixels
                )
            } else {
                backgroundBitmap
            }
        }


        /**
         * Removing the pending tick before reposting keeps at most one frame queued. The delay
         * 1000 / 60 is 16 ms in integer math, and the next frame is posted before this one is
         * drawn.
         */
        fun tick() {
            handler.removeCallbacks(frameTick)
            if (animating) {
                handler.postDelayed(frameTick, (1000 / 60).toLong())
            }
            drawFrame()
        }

        override fun onDestroy() {
            super.onDestroy()
            prefs.unregisterOnSharedPreferenceChangeListener(this)
        }

        /**
         * The background key reloads only the bitmap, and the speed key only rescales the current
         * sprites. Any other key, including null, rebuilds every sprite and restarts their
         * threads.
         */
        override fun onSharedPreferenceChanged(
            sharedPreferences: SharedPreferences,
            key: String?
        ) {
            if (key == AppConstants.KEY_BACKGROUND) {
                background = loadWallpaperBitmap()
            } else if (key == AppConstants.KEY_SPEED) {
                val speed = bitmapRenderer.getSpeed(context)
             for (sprite in sprites) {
                        sprite.setScale(speed)
                    }
            } else {
                releaseMascots()
                loadMascots()
                for (sprite in sprites) {
                    sprite.startThread()
                }
            }

        }

        override fun onSurfaceChanged(holder: SurfaceHolder, format: Int, w: Int, h: Int) {
          // The background is reloaded here rather than at creation, so a new surface size gets a
          // bitmap fitted to the display.
          background = loadWallpaperBitmap()
            renderContext = Margins(context, true)
            for (sprite in sprites) {
                sprite.setSpace(renderContext)
            }
            super.onSurfaceChanged(holder, format, w, h)
        }

        override fun onSurfaceCreated(holder: SurfaceHolder) {
      // The list is empty after onSurfaceDestroyed, so a recreated surface reloads the mascots
      // before starting their threads.
      if (sprites.isEmpty()) {
          loadMascots()
      }
      for (sprite in sprites) {
                sprite.startThread()
            }
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder) {
            super.onSurfaceDestroyed(holder)
            handler.removeCallbacks(frameTick)
            // With animating false, a tick already running will not post another;
            // onVisibilityChanged sets it again when the wallpaper shows.
            animating = false
            background = null
            releaseMascots()
        }

        override fun onVisibilityChanged(visible: Boolean) {
            // Showing posts a tick at once, which restarts the loop; hiding cancels the pending
            // tick.
            animating = visible
            if (visible) {
                handler.post(frameTick)
            } else {
                handler.removeCallbacks(frameTick)
            }
        }
    }
}
