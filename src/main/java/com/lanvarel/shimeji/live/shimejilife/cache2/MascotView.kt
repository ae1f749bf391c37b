package com.lanvarel.shimeji.live.shimejilife.cache2

import android.content.Context
import com.lanvarel.shimeji.live.shimejilife.screen.OverlayMascotView

/**
 * The overlay view of one T1 mascot, the twin of screen.MascotView (what both share is in
 * OverlayMascotView). It drives a ShimejiSprite, draws its current frame, mirrored while the sprite
 * faces right, and hands touches to the sprite: held it is dragged, let go it falls.
 */
class MascotView(
    context: Context,
    spriteId: Int,
    allowFlip: Boolean,
    allowFall: Boolean,
    private val frames: BitmapCache,
    speedMultiplier: Double
) : OverlayMascotView(context) {

    internal val sprite = ShimejiSprite(spriteId, allowFlip, allowFall)

    var speedMultiplier: Double = speedMultiplier
        set(value) {
            field = value
            sprite.setScale(value)
        }

    override val frameWidth: Int
        get() = frames.firstBitmapWidth
    override val currentFrame get() = sprite.currentBitmap
    override val drawnAsIs get() = sprite.isStayOnGround
    override val mascotX get() = sprite.getPosX()
    override val mascotY get() = sprite.getPosY()

    init {
        reset()
    }

    /** Puts the mascot back at its start: falling from the top at a random place. */
    fun reset() {
        sprite.initialize(frames, speedMultiplier, Margins(context, false))
    }

    override fun startMoving() = sprite.startThread()
    override fun stopMoving() = sprite.interruptThread()
    override fun hold(x: Int, y: Int) = sprite.startDragging(x, y)
    override fun letGo(x: Int, y: Int) = sprite.dropAt(x, y)
    override fun cancelHold() = sprite.stopDragging()
}
