package com.lanvarel.shimeji.live.shimejilife.behavior2

/**
 * Short pose after a fall. Direction comes from the sign of dX, with zero counting as RIGHT.
 */
class Landing(
    dX: Int,
    pose: Int,
    mirrored: Boolean,
    looping: Boolean
) : Behavior(pose, mirrored, looping) {

    override val direction: Direction = if (dX < 0) Direction.LEFT else Direction.RIGHT

    // Contact flags from the latest setFlags call.
    private var touchingCeiling = false
    private var touchingFloor = false
    private var touchingLeft = false
    private var touchingRight = false

    override fun setFlags(
        touchingCeiling: Boolean,
        touchingFloor: Boolean,
        touchingLeft: Boolean,
        touchingRight: Boolean
    ) {
        this.touchingCeiling = touchingCeiling
        this.touchingFloor = touchingFloor
        this.touchingLeft = touchingLeft
        this.touchingRight = touchingRight
        // Any contact queues a turn, and turnBehavior then chooses from the stored flags.
        pendingTurn = touchingCeiling || touchingFloor || touchingLeft || touchingRight
    }

    override val nextBehavior: Behavior?
        get() = null

    override val turnBehavior: Behavior
        get() {
            // Checks run left, right, ceiling, floor. When several flags are true, the first one
            // wins.
            if (touchingLeft) return WallLeft(posture, isMirrored, isLooping)

            if (touchingRight) {
                return WallRight(posture, isMirrored, isLooping)
            }

            // A ceiling contact keeps the landing direction for the ceiling state.
            if (touchingCeiling) {
                return when (direction) {
                    Direction.LEFT -> CeilingLeft(posture, isMirrored, isLooping)
                    else -> CeilingRight(posture, isMirrored, isLooping)
                }
            }

            if (touchingFloor) {
                // A floor contact bounces in the landing direction.
                return Bounce(direction, posture, isMirrored, isLooping)
            }

            // No contact: keep falling.
            return Falling(direction, posture, isMirrored, isLooping)
        }

    override fun buildFrames(): MutableList<Frame> {
        var frames: MutableList<Frame>

        val dX = 0
        val dY = 0

        frames = ArrayList<Frame>(1)

        frames.add(Frame(7, dX, dY, 60))

        return frames
    }

    /**
     * Builds a new Behavior from whatever flags were stored last.
     */
    fun resolveTurn(): Behavior {
        return turnBehavior
    }

    override val isEndOfMotion: Boolean
        get() = false
}
