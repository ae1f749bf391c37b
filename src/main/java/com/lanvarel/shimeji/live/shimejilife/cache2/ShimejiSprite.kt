/*
 * Positions and animates one sprite inside pixel margins. UpdateThread calls tick about every 16
 * ms. Each tick picks the behavior from the grabbed and falling flags, moves by the behavior's
 * frame deltas times scale, clamps the position, then advances the behavior. tick and the drag and
 * fall methods are synchronized on the instance, so flag changes land between ticks. initialize
 * must run before startThread, since frames, margins and animation are lateinit.
 */
package com.lanvarel.shimeji.live.shimejilife.cache2

import android.graphics.Bitmap
import com.lanvarel.shimeji.live.shimejilife.behavior2.Behavior
import com.lanvarel.shimeji.live.shimejilife.behavior2.Dragging
import com.lanvarel.shimeji.live.shimejilife.behavior2.Falling
import com.lanvarel.shimeji.live.shimejilife.behavior2.Landing
import java.util.concurrent.ThreadLocalRandom

/**
 * posX is held within minX..maxX - frameWidth and posY within minY..maxY - frameHeight.
 */
class ShimejiSprite(
      private val spriteSheetId: Int,
      private val allowFlip: Boolean,
      private val allowFall: Boolean
) {

    var isStayOnGround: Boolean = false
        private set
    val isFalling: Boolean
        get() = falling

    private lateinit var frames: BitmapCache
    private lateinit var animation: Behavior
    private lateinit var margins: Margins
    private var frameHeight: Int = 0
    private var frameWidth: Int = 0
    private var frameMargin: Int = 0
    private var posX: Int = 0
    private var posY: Int = 0
    private var grabbed: Boolean = false
    private var falling: Boolean = false
    private var scale: Double = 0.toDouble()

    private var leftFrame: Int = 0

    private lateinit var thread: UpdateThread
    /**
     * Null when the current behavior reports no sprite index; otherwise the bitmap at that index
     * in the cache.
     */
    val currentBitmap: Bitmap?
        get() = animation.spriteIndex?.let { frames[it] }

    private fun moveHorizontal(delta: Int) {
        setPosX(posX + delta)
    }

    private fun moveVertical(delta: Int) {
        setPosY(posY + delta)
    }

    /**
     * Grabbed outranks falling, and a behavior is swapped only on a state change, so Dragging or
     * Landing keeps its frame progress. Once both flags clear, Dragging hands over via afterDrag
     * and Landing via resolveTurn; a null afterDrag throws, which tick logs.
     */
    private fun applyAnimation() {
        if (grabbed) {
            if (animation !is Dragging) {
                animation = Dragging(spriteSheetId, allowFlip, allowFall)
            }
        } else if (falling) {
            if (animation !is Landing) {
                animation = Landing(leftFrame, spriteSheetId, allowFlip, allowFall)
            }
        } else if (animation is Dragging) {
            animation = (animation as Dragging).afterDrag()!!
        } else if (animation is Landing) {
            animation = (animation as Landing).resolveTurn()
        }
        // Edge flags use the clamped position, so a sprite pinned at a limit reports contact: with
        // minX -30, a posX of -30 sets the left flag.
        animation.setFlags(
                posY <= margins.minY,
                posY + frameHeight >= margins.maxY,
                posX <= margins.minX,
                posX + frameWidth >= margins.maxX
        )
    }

    private fun setFrames(frames: BitmapCache) {
        this.frames = frames
        frameHeight = this.frames.firstBitmapHeight
        frameWidth = this.frames.firstBitmapWidth
        // A third of the frame width; initialize and setSpace widen the margins by it so the
        // sprite may hang partly off screen.
        frameMargin = this.frames.thirdOfWidth
    }

    private fun setPosX(value: Int) {
        var pX = value
        if (pX < margins.minX)
            pX = margins.minX
        else if (pX > margins.maxX - frameWidth)
            pX = margins.maxX - frameWidth
        posX = pX
    }

    private fun setPosY(value: Int) {
        var pY = value
        if (pY > margins.maxY - frameHeight)
            pY = margins.maxY - frameHeight
        else if (pY < margins.minY)
            pY = margins.minY
        posY = pY
    }

    @Synchronized
    fun startDragging(x: Int, y: Int) {
        setPosX(x)
        setPosY(y)
        grabbed = true
    }

    @Synchronized
    fun stopDragging() {
        grabbed = false
    }

    @Synchronized
    fun stopFalling() {
        falling = false
    }

    @Synchronized
    fun dropAt(x: Int, y: Int) {
        setPosX(x)
        setPosY(y)
        grabbed = false
    }

    fun getPosX(): Int {
        return try {
            posX
        } catch (e: NullPointerException) {
            posX = 500
            500
        }
    }

    fun getPosY(): Int {
        return try {
            posY
        } catch (e: NullPointerException) {
            posY = 500
            500
        }
    }

    fun initialize(animationFrames: BitmapCache, scale: Double, space: Margins) {
        setFrames(animationFrames)
        // Example: a frame width of 90 gives frameMargin 30, so space 0..1080 becomes -30..1110
        // and posX is clamped to -30..1020.
        margins = Margins(
                space.minY - frameMargin,
                space.maxY,
                space.minX - frameMargin,
                space.maxX + frameMargin
        )
        setScale(scale)
        animation = Falling(null, spriteSheetId, allowFlip, allowFall)
        // nextInt needs maxX above zero; a result that drops below minX after subtracting
        // frameWidth is clamped by setPosX.
        setPosX(ThreadLocalRandom.current().nextInt(margins.maxX) - frameWidth)
    }

    fun setSpace(space: Margins) {
        // Here minY is taken as given, while initialize subtracts frameMargin. The position is not
        // clamped again until the next move.
        margins = Margins(
                space.minY,
                space.maxY,
                space.minX - frameMargin,
                space.maxX + frameMargin
        )
        animation = Falling(null, spriteSheetId, allowFlip, allowFall)
    }

    fun setScale(scale: Double) {
        // Values up to 0.1 fall back to 1.0; above that 0.9 is added, so 0.3 gives 1.2.
        this.scale = if (scale <= 0.1) 1.0 else 0.9 + scale
    }

    @Synchronized
    fun startFalling(window: Int, index: Int) {
        leftFrame = window
        falling = true
    }

    /**
     * Each call creates a new thread and keeps only that reference, so interruptThread stops only
     * the latest one.
     */
    fun startThread() {
        thread = UpdateThread()
        if (thread.state == Thread.State.NEW) {
            thread.start()
        }
    }

    fun interruptThread() {
        // The flag ends the loop after the current tick; interrupt also ends it by cutting a sleep
        // short.
        thread.setRunning(false)
        thread.interrupt()
    }

    @Synchronized
    fun tick() {
        try {
            applyAnimation()
            // A null dx or dy returns before the behavior advances, and a null from advance keeps
            // the current behavior. Deltas are scaled, then truncated toward zero, so dx -1 at
            // scale 1.5 moves -1.
            val dx = animation.frameDx ?: return
            moveHorizontal((dx * scale).toInt())
            val dy = animation.frameDy ?: return
            moveVertical((dy * scale).toInt())
            isStayOnGround = animation.isFacingLeft
            animation = animation.advance() ?: return
        } catch (e: Exception) {
            timber.log.Timber.e(e)
        }
    }

    private inner class UpdateThread : Thread() {
        private var running = true

        fun setRunning(b: Boolean) {
            running = b
        }

        override fun run() {
            while (running) {
                try {
                    tick()
                    sleep(16)
                } catch (e: InterruptedException) {
                    running = false
                }
            }
        }
    }
}
