/*
 * Leftward climb whose floor contact hands control to a randomly chosen follow-up; direction is
 * fixed at LEFT and nextBehavior is null.
 */
package com.lanvarel.shimeji.live.shimejilife.behavior2

import java.util.concurrent.ThreadLocalRandom

class ClimbLeft(
    pose: Int,
    mirrored: Boolean,
    looping: Boolean
) : ClimbBehavior(pose, mirrored, looping) {

    override val direction: Direction
        get() = Direction.LEFT

    override val turnBehavior: Behavior
        get() {
            // rand lies in 1 to 3 because the upper bound is excluded, giving JumpRight, WallLeft
            // or WalkRight with a one-in-three chance each; a new object is built on every read.
            val rand = ThreadLocalRandom.current().nextInt(1, 4)
            return when (rand) {
                1 -> JumpRight(
                    posture,
                    isMirrored,
                    isLooping
                )

                2 -> WallLeft(
                    posture,
                    isMirrored,
                    isLooping
                )

                3 -> WalkRight(
                    posture,
                    isMirrored,
                    isLooping
                )

                else -> Falling(
                    direction,
                    posture,
                    isMirrored,
                    isLooping
                )
            }
        }

    override val nextBehavior: Behavior?
        get() = null
}
