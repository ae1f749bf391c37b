package com.lanvarel.shimeji.live.shimejilife.screen

import android.content.Context

/**
 * The overlay view of one T2 mascot (what it shares with the T1 view is in OverlayMascotView). It
 * draws the Shimeji's current frame, mirrored while the mascot faces right, and hands touches to the
 * Shimeji's grab, drop and release. AkimejiService puts each view in a window of its own.
 */
class MascotView(
    context: Context,
    spriteId: Int,
    private val frames: BitmapCache,
    speedMultiplier: Double
) : OverlayMascotView(context) {

    interface MascotEventsListener {
        fun onShowRequested()
        fun onRemoveRequested()
    }

    internal val shimeji = Shimeji(spriteId)

    var speedMultiplier: Double = speedMultiplier
        set(value) {
            field = value
            shimeji.setSpeed(value)
        }

    override val frameWidth: Int
        get() = frames.getBitmapWidth()
    override val currentFrame get() = shimeji.getCurrentFrame()
    override val drawnAsIs get() = shimeji.isFlipped()
    override val mascotX get() = shimeji.getX()
    override val mascotY get() = shimeji.getY()

    init {
        reset()
    }

    /** Puts the mascot back at its start: a new place on the screen, walking right. */
    fun reset() {
        shimeji.spawn(frames, speedMultiplier, ScreenBounds(context, false))
    }

    override fun startMoving() = shimeji.startThread()
    override fun stopMoving() = shimeji.interruptThread()
    override fun hold(x: Int, y: Int) = shimeji.grab(x, y)
    override fun letGo(x: Int, y: Int) = shimeji.drop(x, y)
    override fun cancelHold() = shimeji.release()
}
