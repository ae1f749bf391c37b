/*
 * Yawn state that holds one still frame, ignores contacts and reports isEndOfMotion as true, then
 * walks off in its given direction.
 */
package com.lanvarel.shimeji.live.shimejilife.behavior2

class Yawning(
    override val direction: Direction,
    pose: Int,
    mirrored: Boolean,
    looping: Boolean
) : Behavior(pose, mirrored, looping) {

    /**
     * pendingTurn is never set here, so no contact can queue a turn.
     */
    override fun setFlags(
        touchingCeiling: Boolean,
        touchingFloor: Boolean,
        touchingLeft: Boolean,
        touchingRight: Boolean
    ) {
        // Contacts are ignored in this state.
    }

    override val nextBehavior: Behavior?
        get() = null

    override val isEndOfMotion: Boolean
        get() = true

    override val turnBehavior: Behavior
        get() {
            // Only LEFT picks WalkLeft; any other direction picks WalkRight, built as a new object
            // on each read.
            return if (direction == Direction.LEFT) WalkLeft(
                posture,
                isMirrored,
                isLooping
            ) else WalkRight(
                posture,
                isMirrored,
                isLooping
            )
        }

    override fun buildFrames(): MutableList<Frame>? {
        var frames: MutableList<Frame>? = ArrayList<Frame>(1)

        // Postures 32 and 116 have no frames for this state.
        if (posture == 32 || posture == 116) {
            frames = null
        } else {
            // The whole animation is one unmoving frame of pose 20 held for 220, shorter than the
            // 250 of the other single-frame rest states.
            frames!!.add(Frame(20, 0, 0, 220))
        }

        return frames
    }
}
