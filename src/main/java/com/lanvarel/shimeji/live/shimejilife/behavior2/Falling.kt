/*
 * Drop state with a random wobble that turns into a Bounce on reaching the floor. setFlags copies
 * only the floor flag into pendingTurn, and turnBehavior then builds the Bounce. Each frame that
 * buildFrames makes draws its own horizontal drift and vertical step, so the motion differs from
 * one build to the next.
 */
package com.lanvarel.shimeji.live.shimejilife.behavior2

import com.lanvarel.shimeji.live.shimejilife.cache2.AnimationSet
import java.util.concurrent.ThreadLocalRandom

/**
 * Drop state. A floor contact queues a Bounce.
 */
class Falling : Behavior {
    /**
     * Drawn at random in the constructor; the Bounce uses it only when no start direction was
     * given.
     */
    override val direction: Direction
    /**
     * May be null; when set, it takes precedence over the random direction for the Bounce.
     */
    private val startDirection: Direction?

    constructor(
        startDirection: Direction?,
        pose: Int,
        mirrored: Boolean,
        looping: Boolean
    ) : super(pose, mirrored, looping) {
        // LEFT or RIGHT with even odds, independent of startDirection.
        direction =
            if (ThreadLocalRandom.current().nextBoolean()) Direction.LEFT else Direction.RIGHT
        this.startDirection = startDirection
    }

    override fun setFlags(
        touchingCeiling: Boolean,
        touchingFloor: Boolean,
        touchingLeft: Boolean,
        touchingRight: Boolean
    ) {
        pendingTurn = touchingFloor
    }

    override val nextBehavior: Behavior?
        get() = null

    override val turnBehavior: Behavior
        get() {
            return Bounce(
                startDirection ?: direction,
                posture,
                isMirrored,
                isLooping
            )
        }

    override fun buildFrames(): MutableList<Frame> {
        var frames: MutableList<Frame> = ArrayList<Frame>(1)
        val akari: MutableList<Frame> = ArrayList<Frame>(1)
        val akariP: MutableList<Frame> = ArrayList<Frame>(2)


        // Each frame lasts 60, with dY from nextInt(2, 5) (so 2, 3 or 4) and drift from
        // getRandomDrift. Posture 32 and the default build one frame, while 116 builds two with
        // separate draws, e.g. drift 1 and dY 3, then drift 0 and dY 2.
        when (posture) {
            32 -> {
                val set = AnimationSet.FALLINGAKARI
                akari.add(
                    Frame(
                        set.poses[0],
                        getRandomDrift(),
                        ThreadLocalRandom.current().nextInt(2, 5),
                        60
                    )
                )
                frames = akari
            }

            116 -> {
                val set = AnimationSet.FALLINGAKARIP
                akariP.add(
                    Frame(
                        set.poses[0],
                        getRandomDrift(),
                        ThreadLocalRandom.current().nextInt(2, 5),
                        60
                    )
                )
                akariP.add(
                    Frame(
                        set.poses[1],
                        getRandomDrift(),
                        ThreadLocalRandom.current().nextInt(2, 5),
                        60
                    )
                )
                frames = akariP
            }

            else -> {
                frames.add(
                    Frame(
                        3,
                        getRandomDrift(),
                        ThreadLocalRandom.current().nextInt(2, 5),
                        60
                    )
                )
            }
        }


        return frames
    }

    private fun getRandomDrift(): Int {
        // Horizontal wobble of -1, 0 or +1.
        val rand = ThreadLocalRandom.current()
        // Each outcome of nextInt(0, 3) has a one-in-three chance, so the wobble leans to neither
        // side.
        return when (rand.nextInt(0, 3)) {
            0 -> 1
            1 -> -1
            else -> 0
        }
    }

    override val isEndOfMotion: Boolean
        get() = false
}
