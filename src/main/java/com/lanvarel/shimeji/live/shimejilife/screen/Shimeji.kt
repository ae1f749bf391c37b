/*
 * Models one on-screen walking character: its position inside padded screen bounds, its current
 * Behavior, and the frames used to draw it. spawn must run first, because it sets the frames,
 * margins and starting Behavior that tick, getCurrentFrame and the setters read. After
 * startThread, a TickThread calls tick about every 16 ms. Each tick swaps behaviors based on drag
 * state, moves by the behavior's speed and offset times the multiplier, and clamps the result to
 * the margins. grab, drop and release change the position and the dragging flag from outside that
 * loop.
 */
package com.lanvarel.shimeji.live.shimejilife.screen

import android.graphics.Bitmap
import com.lanvarel.shimeji.live.shimejilife.behavior.Behavior
import com.lanvarel.shimeji.live.shimejilife.behavior.IdleBehavior
import com.lanvarel.shimeji.live.shimejilife.behavior.WalkRightBehavior
import java.util.concurrent.ThreadLocalRandom

class Shimeji(private val index: Int) {

    private lateinit var margins: ScreenBounds
    private var x: Int = 0
    private var y: Int = 0
    private var hidden: Boolean = false
    private var dragging: Boolean = false
    private var flipped: Boolean = false
    private var speed: Double = 0.0
    private lateinit var thread: TickThread
    private lateinit var frames: BitmapCache
    private var frameWidth: Int = 0
    private var frameHeight: Int = 0
    private var frameDepth: Int = 0
    private lateinit var animation: Behavior


    private fun moveHorizontally(amount: Int) {
        setX(x + amount)
    }

    private fun moveVertically(amount: Int) {
        setY(y + amount)
    }

    /**
     * Runs first in each tick. While dragging, any behavior is replaced by an IdleBehavior. Once
     * dragging ends, startWalking's result replaces the IdleBehavior; a null result makes the !!
     * throw, and tick logs that.
     */
    private fun updateAnimation() {
        if (dragging) {
            if (animation !is IdleBehavior) {
                animation = IdleBehavior(index)
            }
        } else {
            if (animation is IdleBehavior) {
                animation = (animation as IdleBehavior).startWalking()!!
            }
        }
        // In order: at the top, at the bottom, at the left wall, at the right wall.
        animation.updateCollisions(
            y <= margins.top,
            y + frameHeight >= margins.height,
            x <= margins.left,
            x + frameWidth >= margins.width
        )
    }

    /**
     * Must run before setMargins and setX in spawn, because both read frameWidth and frameDepth.
     */
    private fun setFrames(shimejiFrames: BitmapCache) {
        frames = shimejiFrames
        frameHeight = shimejiFrames.getBitmapHeight()
        frameWidth = shimejiFrames.getBitmapWidth()
        frameDepth = shimejiFrames.getThirdOfWidth()
    }


    private fun setMargins(newMargins: ScreenBounds) {
        margins = newMargins
    }

    /**
     * Clamps x to [margins.left, margins.width - frameWidth]. For example, with left 0, width 1080
     * and frameWidth 200, 1000 becomes 880.
     */
    private fun setX(newX: Int) {
        var correctedX = newX

        if (correctedX < margins.left) {
            correctedX = margins.left
        } else if (correctedX > margins.width - frameWidth) {
            correctedX = margins.width - frameWidth
        }

        x = correctedX
    }

    /**
     * Clamps y to [margins.top, margins.height - frameHeight]. Unlike setX, the upper bound is
     * checked first.
     */
    private fun setY(newY: Int) {
        var correctedY = newY
        if (correctedY > margins.height - frameHeight) {
            correctedY = margins.height - frameHeight
        } else if (correctedY < margins.top) {
            correctedY = margins.top
        }
        y = correctedY
    }

    /**
     * Moves the sprite to the touch point, clamped, and sets dragging so the next tick switches to
     * IdleBehavior.
     */
    fun grab(x: Int, y: Int) {
        setX(x)
        setY(y)
        dragging = true
    }

    /**
     * Clears dragging without moving the sprite, so the next tick turns the IdleBehavior into a
     * walk.
     */
    fun release() {
        dragging = false
    }

    fun show() {
        hidden = false
    }

    fun drop(x: Int, y: Int) {
        setX(x)
        setY(y)
        dragging = false
    }

    /**
     * Valid only after spawn, because frames and animation are lateinit; returns whatever
     * frames.get yields for the sprite index, which may be null.
     */
    fun getCurrentFrame(): Bitmap? {
        return frames.get(animation.spriteIndex)
    }

    fun getX(): Int {
        return try {
            x
        } catch (e: NullPointerException) {
            x = 500
            500
        }
    }

    fun getY(): Int {
        return try {
            y
        } catch (e: NullPointerException) {
            y = 500
            500
        }
    }

    fun spawn(animationFrames: BitmapCache, speedMultiplier: Double, space: ScreenBounds) {
        setFrames(animationFrames)
        // Moves left and top out by frameDepth and widens the width by it, so the sprite can sit
        // partly off screen. For example, top 0 with depth 40 gives -40.
        setMargins(
            ScreenBounds(
                space.top - frameDepth,
                space.height,
                space.left - frameDepth,
                space.width + frameDepth
            )
        )

        setSpeed(speedMultiplier)
        animation = WalkRightBehavior(index)
        // Example: with widened width 1120 and frameWidth 120, a random 50 gives -70, which setX
        // clamps to the left margin of -40. The largest draw, 1119, gives 999, which stays inside
        // the bound of 1000. y is left untouched here, and the first tick's setY clamps it.
        setX(ThreadLocalRandom.current().nextInt(margins.width) - frameWidth)
    }

    fun isHidden(): Boolean {
        return hidden
    }

    fun isFlipped(): Boolean {
        return flipped
    }

    fun hide(width: Int, height: Int) {
        hidden = true
    }

    // Movement multiplier; small or non-positive values fall back to 1.0
    fun setSpeed(speedMultiplier: Double) {
        // Examples: 1.0 becomes 1.9, 0.5 becomes 1.4, and 0.1 or below becomes 1.0.
        speed = if (speedMultiplier <= 0.1) 1.0 else speedMultiplier + 0.9
    }

    fun startThread() {
        // Each call builds a fresh thread, so the NEW check always passes, and interruptThread
        // reaches only the most recent thread.
        thread = TickThread()
        if (thread.state == Thread.State.NEW) {
            thread.start()
        }
    }

    fun interruptThread() {
        // The thread ends at its next sleep; throws if startThread was never called.
        thread.interrupt()
    }

    fun tick() {
        try {
            updateAnimation()
            // toInt truncates toward zero. For example, a behavior speed of 3 times a multiplier
            // of 1.9 gives 5.7, so the sprite moves 5.
            moveHorizontally((animation.speed * speed).toInt())
            moveVertically((animation.offset * speed).toInt())
            flipped = animation.isFacingLeft
            // A null from nextBehavior keeps the current behavior for the next tick.
            animation.nextBehavior()?.let { animation = it }
        } catch (e: Exception) {
            // Any exception is logged and swallowed, so one bad tick does not end the TickThread
            // loop.
            timber.log.Timber.e(e)
        }
    }

    private inner class TickThread : Thread() {
        private var running: Boolean = true
        /**
         * The pause between ticks, so there are at most about 60 ticks per second; the time each
         * tick takes adds to the period.
         */
        private val threadLatency: Long = 16

        override fun run() {
            // The loop exits only through InterruptedException. If the interrupt arrives during
            // tick, the interrupt flag stays set and the next sleep throws at once.
            while (running) {
                try {
                    tick()
                    sleep(threadLatency)

                } catch (e: InterruptedException) {
                    running = false
                }
            }
        }
    }
}
