/*
 * Plays a three-frame jump once in the direction given at construction and then walks the same
 * way.
 */
package com.lanvarel.shimeji.live.shimejilife.behavior2

class Jump(direction: Direction, pose: Int, mirrored: Boolean, looping: Boolean) :
    Behavior(pose, mirrored, looping) {
    override val direction: Direction = direction

    override fun setFlags(touchingCeiling: Boolean, touchingFloor: Boolean, touchingLeft: Boolean, touchingRight: Boolean) {
    }

    override fun buildFrames(): MutableList<Frame>? {
        var frames: MutableList<Frame>?
        frames = ArrayList(3)

        // Poses 32 and 116 have no jump frames.
        when (pose) {
            // With null frames, advance returns turnBehavior on its first call, so these poses go
            // straight to walking.
            32 -> {
                frames = null
            }

            116 -> {
                frames = null
            }

            else -> {
                frames.add(Frame(14, 0, 0, 20))
                frames.add(Frame(16, 0, 0, 20))
                frames.add(Frame(14, 0, 0, 20))
            }
        }

        return frames
    }

    override val nextBehavior: Behavior?
        get() = null

    /**
     * True lets the wrap after the third frame hand over to turnBehavior.
     */
    override val isEndOfMotion: Boolean
        get() = true

    override val turnBehavior: Behavior
        get() = if (direction == Direction.LEFT) {
            WalkLeft(pose, isMirrored, isLooping)
        } else {
            WalkRight(pose, isMirrored, isLooping)
        }
}
