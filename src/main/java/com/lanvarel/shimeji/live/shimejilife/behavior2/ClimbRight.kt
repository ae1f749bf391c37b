/*
 * Rightward climb whose floor contact hands control to a randomly chosen follow-up; direction is
 * fixed at RIGHT and nextBehavior is null.
 */
package com.lanvarel.shimeji.live.shimejilife.behavior2

import java.util.concurrent.ThreadLocalRandom

class ClimbRight(
    pose: Int,
    mirrored: Boolean,
    looping: Boolean
) : ClimbBehavior(pose, mirrored, looping) {

    override val direction: Direction
        get() = Direction.RIGHT

    override val turnBehavior: Behavior
        get() {
            // rand lies in 1 to 5, each value with a one-in-five chance. Values 3 and 4 both give
            // WallRight (two in five), 1 gives JumpLeft, 5 gives WalkLeft, and 2 reaches the else
            // branch and gives Falling in the climb direction.
            val rand = ThreadLocalRandom.current().nextInt(1, 6)
            return when (rand) {
                1 -> JumpLeft(
                    posture,
                    isMirrored,
                    isLooping
                )

                3 -> WallRight(
                    posture,
                    isMirrored,
                    isLooping
                )

                4 -> WallRight(
                    posture,
                    isMirrored,
                    isLooping
                )

                5 -> WalkLeft(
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
