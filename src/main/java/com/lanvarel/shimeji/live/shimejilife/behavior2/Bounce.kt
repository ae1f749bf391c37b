/*
 * Plays a short bounce animation once and then walks off in a random direction.
 */
package com.lanvarel.shimeji.live.shimejilife.behavior2

import com.lanvarel.shimeji.live.shimejilife.cache2.AnimationSet
import java.util.concurrent.ThreadLocalRandom

class Bounce(
    direction: Direction,
    pose: Int,
    mirrored: Boolean,
    looping: Boolean
) : Behavior(pose, mirrored, looping) {
    /**
     * Get the current direction
     *
     * @return direction
     */
    /**
     * Sets the current direction
     *
     * @param direction Direction
     */
    override var direction: Direction = Direction.RIGHT
        set(direction) {
            field = direction
        }

    /**
     * The base constructor has already built the frames, so direction is set only afterward. This
     * works because buildFrames never reads it.
     */
    init {
        this.direction = direction
    }

    override fun setFlags(touchingCeiling: Boolean, touchingFloor: Boolean, touchingLeft: Boolean, touchingRight: Boolean) {
    }

    override val nextBehavior: Behavior?
        get() = null

    /**
     * Because this is true, wrapping past the final frame ends the bounce and advance returns
     * turnBehavior.
     */
    override val isEndOfMotion: Boolean
        get() = true

    /**
     * Each read rolls again, giving WalkLeft or WalkRight with equal chance.
     */
    override val turnBehavior: Behavior
        get() = if (ThreadLocalRandom.current().nextBoolean()) {
            WalkLeft(pose, isMirrored, isLooping)
        } else {
            WalkRight(pose, isMirrored, isLooping)
        }

    override fun buildFrames(): MutableList<Frame>? {
        val frames: MutableList<Frame>
        val framesStd: MutableList<Frame> = ArrayList(2)
        val framesAki: MutableList<Frame> = ArrayList(2)
        val framesAkiP: MutableList<Frame> = ArrayList(2)
        when (pose) {
            // Poses 32 and 116 use one frame from their own animation set. With one frame, the
            // first frame change wraps at once and ends the bounce.
            32 -> {
                framesAki.add(Frame(AnimationSet.BOUNCEAKARI.sprites[0], 0, 0, 30))
                frames = framesAki
            }

            116 -> {
                framesAkiP.add(Frame(AnimationSet.BOUNCEAKARIP.sprites[0], 0, 0, 30))
                frames = framesAkiP
            }

            else -> {
                // The other poses play two frames, so the bounce ends once the second frame's time
                // has passed.
                framesStd.add(Frame(17, 0, 0, 30))
                framesStd.add(Frame(18, 0, 0, 30))
                frames = framesStd
            }
        }
        return frames
    }
}
