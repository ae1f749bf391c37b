/*
 * Shows one crouch frame once, keeping the direction given at construction, and then walks that
 * way.
 */
package com.lanvarel.shimeji.live.shimejilife.behavior2

class Crouch(
    direction: Direction,
    pose: Int,
    mirrored: Boolean,
    looping: Boolean
) : Behavior(pose, mirrored, looping) {

    override val direction: Direction = direction

    override fun setFlags(touchingCeiling: Boolean, touchingFloor: Boolean, touchingLeft: Boolean, touchingRight: Boolean) {
    }

    override val nextBehavior: Behavior?
        get() = null

    /**
     * True ends the behavior when its single frame wraps after its time.
     */
    override val isEndOfMotion: Boolean
        get() = true

    override val turnBehavior: Behavior
        get() = if (direction == Direction.LEFT) {
            WalkLeft(pose, isMirrored, isLooping)
        } else {
            WalkRight(pose, isMirrored, isLooping)
        }

    override fun buildFrames(): MutableList<Frame>? {
        var frames: MutableList<Frame>? = ArrayList(1)

        // Poses 32 and 116 have no crouch frames.
        when (pose) {
            // A null list makes the first advance return turnBehavior, so these poses start
            // walking without crouching.
            32, 116 -> frames = null
            else -> frames!!.add(Frame(0, 0, 0, 60))
        }

        return frames
    }
}
