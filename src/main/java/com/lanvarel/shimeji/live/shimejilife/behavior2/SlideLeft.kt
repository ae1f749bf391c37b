/*
 * Plays a five-frame slide to the left once and then walks left.
 */
package com.lanvarel.shimeji.live.shimejilife.behavior2

import java.util.concurrent.ThreadLocalRandom

class SlideLeft(pose: Int, mirrored: Boolean, looping: Boolean) : Stationary(pose, mirrored, looping) {

    override val direction: Direction
        get() = Direction.LEFT

    /**
     * This is null, and the delay stays at 0, so there is no timed handover and only the frames
     * end the slide.
     */
    override val nextBehavior: Behavior?
        get() = null

    /**
     * Stationary makes isEndOfMotion true, so this is taken once the fifth frame wraps.
     */
    override val turnBehavior: Behavior
        get() = WalkLeft(pose, isMirrored, isLooping)

    override fun buildFrames(): MutableList<Frame>? {
        var frames: MutableList<Frame>? = ArrayList(5)
        // nextInt(-4, -2) yields -4 or -3. It is drawn once for each instance, so every moving
        // frame shares it, and only the fourth frame passes 0.
        val rand = ThreadLocalRandom.current().nextInt(-4, -2)

        // Poses 32 and 116 have no slide frames.
        when (pose) {
            32, 116 -> frames = null
            else -> {
                frames!!.add(Frame(18, rand, 0, 8))
                frames.add(Frame(17, rand, 0, 4))
                frames.add(Frame(19, rand, 0, 4))
                frames.add(Frame(19, 0, 0, 10))
                frames.add(Frame(18, rand, 0, 4))
            }
        }

        return frames
    }
}
