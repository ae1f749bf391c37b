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
    private var touchingLeft = false
    private var touchingRight = false
    private var touchingCeiling = false
    private var touchingFloor = false

    override fun setFlags(
        touchingLeft: Boolean,
        touchingRight: Boolean,
        touchingCeiling: Boolean,
        touchingFloor: Boolean
    ) {
        this.touchingLeft = touchingLeft
        this.touchingRight = touchingRight
        this.touchingCeiling = touchingCeiling
        this.touchingFloor = touchingFloor
        // Any contact queues a turn, and turnBehavior then chooses from the stored flags.
        pendingTurn = touchingLeft || touchingRight || touchingCeiling || touchingFloor
    }

    override val nextBehavior: Behavior?
        get() = null

    override val turnBehavior: Behavior
        get() {
            // Checks run ceiling, floor, left, right. When several flags are true, the first one
            // wins.
            if (touchingCeiling) return WallLeft(posture, isMirrored, isLooping)

            if (touchingFloor) {
                return WallRight(posture, isMirrored, isLooping)
            }

            // A left contact keeps the landing direction for the ceiling state.
            if (touchingLeft) {
                return when (direction) {
                    Direction.LEFT -> CeilingLeft(posture, isMirrored, isLooping)
                    else -> CeilingRight(posture, isMirrored, isLooping)
                }
            }

            if (touchingRight) {
                // A right contact bounces in the landing direction.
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
