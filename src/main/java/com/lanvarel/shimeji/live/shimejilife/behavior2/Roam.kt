/*
 * Base for the ceiling walkers: frames loop until a 60-tick delay hands over to a ceiling behavior
 * picked at random.
 */
package com.lanvarel.shimeji.live.shimejilife.behavior2

import java.util.concurrent.ThreadLocalRandom

abstract class Roam(pose: Int, mirrored: Boolean, looping: Boolean) :
    Behavior(pose, mirrored, looping) {
    /**
     * nextInt(1, 3) yields 1 or 2, so CeilingRight and CeilingLeft each have half the chance.
     */
    override val nextBehavior: Behavior
        get() =
            when (ThreadLocalRandom.current().nextInt(1, 3)) {
                1 -> CeilingRight(pose, isMirrored, isLooping)
                2 -> CeilingLeft(pose, isMirrored, isLooping)
                else -> Falling(this.direction, pose, isMirrored, isLooping)
            }

    /**
     * False keeps the frames looping, so only the delay or pendingTurn can end it.
     */
    override val isEndOfMotion: Boolean
        get() = false

    override fun getDelay(): Int {
        return 60
    }
}
