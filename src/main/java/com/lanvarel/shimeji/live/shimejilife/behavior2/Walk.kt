/*
 * Base for walking on the ground. The frames loop, and after a random delay advance hands over to
 * nextBehavior, which depends on the pose and on the verbose and mirrored flags. WalkLeft and
 * WalkRight supply the direction, frames, turn and contact handling. The delay reads the static
 * verbose flag once, at construction, and nextBehavior reads it again each time it is read.
 */
package com.lanvarel.shimeji.live.shimejilife.behavior2

import java.util.concurrent.ThreadLocalRandom

abstract class Walk(pose: Int, mirrored: Boolean, looping: Boolean) :
    Behavior(pose, mirrored, looping) {
    override val isEndOfMotion: Boolean
        get() = false

    /**
     * nextInt leaves out its upper bound. Verbose mode gives 10 to 59 ticks and otherwise 10 to
     * 159, so verbose walks hand over sooner.
     */
    override fun getDelay(): Int {
        if (isVerbose()) {
            return ThreadLocalRandom.current().nextInt(10, 60)
        }
        return ThreadLocalRandom.current().nextInt(10, 160)
    }

    override val nextBehavior: Behavior
        get() {
            // Bound 2 limits the general roll to 0 or 1, while 9 allows 0 to 8. The or here is the
            // Boolean or that always evaluates both sides.
            val diceRollBound: Int = (if (isVerbose() or isMirrored) 9 else 2)

            val roll: Int
            // Poses 32 and 116 only choose among walking and jumping.
            when (pose) {
                // The roll is 0, 1 or 2. On 0 it returns WalkLeft whatever the current direction.
                // On 1 or 2 it falls to the jump branch, JumpLeft when facing left and JumpRight
                // otherwise, so jumps get two thirds.
                32 -> {
                    roll = ThreadLocalRandom.current().nextInt(0, 3)
                    when (roll) {
                        0 -> return WalkLeft(pose, isMirrored, isLooping)
                        7 -> return if (this.direction == Direction.LEFT) SlideLeft(
                            pose,
                            isMirrored,
                            isLooping
                        ) else SlideRight(pose, isMirrored, isLooping)

                        8 -> return if (this.direction == Direction.LEFT) LeftGroundBehavior(
                            pose,
                            isMirrored,
                            isLooping
                        ) else RightGroundBehavior(pose, isMirrored, isLooping)

                        else -> return if (this.direction == Direction.LEFT) JumpLeft(
                            pose,
                            isMirrored,
                            isLooping
                        ) else JumpRight(pose, isMirrored, isLooping)
                    }
                }

                // Same roll and outcomes as pose 32.
                116 -> {
                    roll = ThreadLocalRandom.current().nextInt(0, 3)
                    when (roll) {
                        0 -> return WalkLeft(pose, isMirrored, isLooping)
                        7 -> return if (this.direction == Direction.LEFT) SlideLeft(
                            pose,
                            isMirrored,
                            isLooping
                        ) else SlideRight(
                            pose,
                            isMirrored,
                            isLooping
                        )

                        8 -> return if (this.direction == Direction.LEFT) LeftGroundBehavior(
                            pose,
                            isMirrored,
                            isLooping
                        ) else RightGroundBehavior(pose, isMirrored, isLooping)

                        else -> return if (this.direction == Direction.LEFT) JumpLeft(
                            pose,
                            isMirrored,
                            isLooping
                        ) else JumpRight(pose, isMirrored, isLooping)
                    }
                }
                else -> {
                    // Example: when neither verbose nor mirrored is set, the bound is 2, so
                    // Sitting and Crouch each get half. When either is set, nine outcomes, from
                    // Sitting to the ground behavior, each get one ninth.
                    roll = ThreadLocalRandom.current().nextInt(0, diceRollBound)
                    when (roll) {
                        // These pass the current direction on to the new behavior.
                        0 -> return Sitting(this.direction, pose, isMirrored, isLooping)
                        1 -> return Crouch(this.direction, pose, isMirrored, isLooping)
                        2 -> return Yawning(this.direction, pose, isMirrored, isLooping)
                        3 -> return Jump(this.direction, pose, isMirrored, isLooping)
                        4 -> return Crawling(this.direction, pose, isMirrored, isLooping)
                        5 -> return Lying(this.direction, pose, isMirrored, isLooping)
                        6 -> return Sleeping(this.direction, pose, isMirrored, isLooping)
                        // Slides and ground behaviors pick the left or right class from the
                        // current direction instead of taking a direction argument.
                        7 -> return if (this.direction == Direction.LEFT) SlideLeft(
                            pose,
                            isMirrored,
                            isLooping
                        ) else SlideRight(pose, isMirrored, isLooping)

                        8 -> return if (this.direction == Direction.LEFT) LeftGroundBehavior(
                            pose,
                            isMirrored,
                            isLooping
                        ) else RightGroundBehavior(pose, isMirrored, isLooping)

                        else -> return if (this.direction == Direction.LEFT) JumpLeft(
                            pose,
                            isMirrored,
                            isLooping
                        ) else JumpRight(pose, isMirrored, isLooping)
                    }
                }
            }
        }
}
