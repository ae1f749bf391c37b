/*
 * Builds a single-frame rightward hop whose pose depends on posture; setFlags copies only the
 * right flag into pendingTurn and ignores ceiling, floor and left contacts.
 */
package com.lanvarel.shimeji.live.shimejilife.behavior2

import com.lanvarel.shimeji.live.shimejilife.cache2.AnimationSet
import java.util.concurrent.ThreadLocalRandom

/**
 * Rightward jump. A right-wall contact queues WallRight.
 */
class JumpRight(
    pose: Int,
    mirrored: Boolean,
    looping: Boolean
) : JumpBehavior(pose, mirrored, looping) {

    override fun setFlags(
        touchingCeiling: Boolean,
        touchingFloor: Boolean,
        touchingLeft: Boolean,
        touchingRight: Boolean
    ) {
        pendingTurn = touchingRight
    }

    override val direction: Direction
        get() = Direction.RIGHT

    override val turnBehavior: Behavior
        get() = WallRight(
            posture,
            isMirrored,
            isLooping
        )

    override val nextBehavior: Behavior?
        get() = null

    override fun buildFrames(): MutableList<Frame>? {
        var frames: MutableList<Frame>? = null
        val duration = 60
        val dY = -2
        // nextInt excludes its upper bound, so dX is 3, 4 or 5, drawn once per build. With dY
        // fixed at -2, a frame might move 4 right and -2 along y over a duration of 60.
        val dX = ThreadLocalRandom.current().nextInt(3, 6)


        // The three branches differ only in pose: the first pose of JUMPAKARI for 32, the first of
        // JUMPAKARIP for 116, and pose 21 otherwise.
        if (posture == 32) {
            frames = ArrayList(1)
            frames.add(Frame(AnimationSet.JUMPAKARI.poses[0], dX, dY, duration))
        } else if (posture == 116) {
            frames = ArrayList(1)
            frames.add(Frame(AnimationSet.JUMPAKARIP.poses[0], dX, dY, duration))
        } else {
            frames = ArrayList(1)
            frames.add(Frame(21, dX, dY, duration))
        }

        return frames
    }
}
