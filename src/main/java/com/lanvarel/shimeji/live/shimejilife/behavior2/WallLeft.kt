/*
 * Climbs a wall facing left. A ceiling touch turns it into CeilingRight, and otherwise it picks a
 * next behavior at random after 60 ticks.
 */
package com.lanvarel.shimeji.live.shimejilife.behavior2

import java.util.concurrent.ThreadLocalRandom

class WallLeft(pose: Int, mirrored: Boolean, looping: Boolean) : WallClimb(pose, mirrored, looping) {

    override val direction: Direction
        get() = Direction.LEFT

    override val nextBehavior: Behavior
        get() {
            // nextInt(1, 4) yields 1, 2 or 3, so JumpRight has one third and ClimbLeft two thirds.
            when (ThreadLocalRandom.current().nextInt(1, 4)) {
                1 -> return JumpRight(pose, isMirrored, isLooping)
                2 -> return ClimbLeft(pose, isMirrored, isLooping)
                3 -> return ClimbLeft(pose, isMirrored, isLooping)
            }
            return Falling(this.direction, pose, isMirrored, isLooping)
        }

    /**
     * This is taken once touchingCeiling arms a pending turn.
     */
    override val turnBehavior: Behavior
        get() = CeilingRight(pose, isMirrored, isLooping)
}
