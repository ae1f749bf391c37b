/*
 * Climbs a wall facing right. A ceiling touch turns it into CeilingLeft, and otherwise it picks a
 * next behavior at random after the 60-tick WallClimb delay.
 */
package com.lanvarel.shimeji.live.shimejilife.behavior2

import java.util.concurrent.ThreadLocalRandom

class WallRight(pose: Int, mirrored: Boolean, looping: Boolean) : WallClimb(pose, mirrored, looping) {

    override fun setFlags(touchingCeiling: Boolean, touchingFloor: Boolean, touchingLeft: Boolean, touchingRight: Boolean) {
        // This delegates to WallClimb, so touchingCeiling alone arms the turn to CeilingLeft.
        super.setFlags(touchingCeiling, touchingFloor, touchingLeft, touchingRight)
    }

    override val direction: Direction
        get() = Direction.RIGHT

    override val nextBehavior: Behavior
        get() {
            // nextInt(1, 4) yields 1, 2 or 3, so JumpLeft has one third and ClimbRight two thirds
            // from 2 or 3.
            when (ThreadLocalRandom.current().nextInt(1, 4)) {
                1 -> return JumpLeft(pose, isMirrored, isLooping)
                2 -> return ClimbRight(pose, isMirrored, isLooping)
                3 -> return ClimbRight(pose, isMirrored, isLooping)
            }
            return Falling(this.direction, pose, isMirrored, isLooping)
        }

    override val turnBehavior: Behavior
        get() = CeilingLeft(pose, isMirrored, isLooping)
}
