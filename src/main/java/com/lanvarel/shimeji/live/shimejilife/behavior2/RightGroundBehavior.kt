package com.lanvarel.shimeji.live.shimejilife.behavior2

import java.util.concurrent.ThreadLocalRandom

/**
 * Walks right along the ground. A right-wall contact queues the turn into WallRight.
 */
class RightGroundBehavior(
    pose: Int,
    mirrored: Boolean,
    looping: Boolean
) : GroundBehavior(pose, mirrored, looping) {

    override fun setFlags(
        touchingCeiling: Boolean,
        touchingFloor: Boolean,
        touchingLeft: Boolean,
        touchingRight: Boolean
    ) {
        // Only the right flag counts here. Ceiling, floor and left contacts leave no turn pending.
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
        // nextInt's upper bound is exclusive, so dX is always 1.
        val dX = ThreadLocalRandom.current().nextInt(1, 2)
        val dY = 0
        // Postures 32 and 116 have no frames for this state.
        if (posture == 32 || posture == 116) {
            return null
        }
        var frames: MutableList<Frame>? = ArrayList<Frame>(5)
        // The first and last frames hold still and the middle three each move dX, so one pass
        // shifts 3 × 1 = 3.
        frames!!.add(Frame(19, 0, 0, 12))
        frames.add(Frame(19, dX, dY, 12))
        frames.add(Frame(20, dX, dY, 12))
        frames.add(Frame(20, dX, dY, 12))
        frames.add(Frame(20, 0, 0, 12))

        return frames
    }
}
