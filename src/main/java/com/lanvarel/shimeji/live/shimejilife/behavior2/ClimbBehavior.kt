/*
 * Builds the frame list for a vertical climb and turns a floor contact into a pending turn.
 * setFlags copies only the floor flag into pendingTurn, so the subclass's turnBehavior is what
 * follows that contact. buildFrames picks a frame table by posture, with its own tables for 32 and
 * 116 and a default table otherwise, and isEndOfMotion is fixed at false.
 */
package com.lanvarel.shimeji.live.shimejilife.behavior2

import com.lanvarel.shimeji.live.shimejilife.cache2.AnimationSet
import java.util.concurrent.ThreadLocalRandom

/**
 * Shared vertical climb. A floor contact queues the subclass's turnBehavior.
 */
abstract class ClimbBehavior(
    pose: Int,
    mirrored: Boolean,
    looping: Boolean
) : Behavior(pose, mirrored, looping) {

    override fun setFlags(
        touchingCeiling: Boolean,
        touchingFloor: Boolean,
        touchingLeft: Boolean,
        touchingRight: Boolean
    ) {
        pendingTurn = touchingFloor
    }

    override fun buildFrames(): MutableList<Frame> {
        // nextInt excludes its upper bound, so dY is always 1 and each moving frame shifts by one
        // unit.
        val dY = ThreadLocalRandom.current().nextInt(1, 2)
        var frames: MutableList<Frame> = ArrayList<Frame>(8)
        val akari: MutableList<Frame> = ArrayList<Frame>(8)
        val akariP: MutableList<Frame> = ArrayList<Frame>(8)


        // Each table opens with a zero-offset hold of 9 and puts a second hold partway through,
        // while moving frames last 7. Posture 32 gives 9 frames (total duration 67, seven steps),
        // 116 gives 5 (total 39, three steps) and the default gives 8 (total 60, six steps).
        when (posture) {
            32 -> {
                val set = AnimationSet.CLIMB_WALLAKARI

                akari.add(Frame(set.poses[0], 0, 0, 9))
                akari.add(Frame(set.poses[1], 0, dY, 7))

                akari.add(Frame(set.poses[2], 0, dY, 7))

                akari.add(Frame(set.poses[3], 0, dY, 7))

                akari.add(Frame(set.poses[3], 0, 0, 9))

                akari.add(Frame(set.poses[0], 0, dY, 7))

                akari.add(Frame(set.poses[1], 0, dY, 7))

                akari.add(Frame(set.poses[2], 0, dY, 7))

                akari.add(Frame(set.poses[3], 0, dY, 7))
                frames = akari
            }

            116 -> {
                val set = AnimationSet.CLIMB_WALLAKARIP

                akariP.add(Frame(set.poses[0], 0, 0, 9))
                akariP.add(Frame(set.poses[1], 0, dY, 7))

                akariP.add(Frame(set.poses[1], 0, 0, 9))

                akariP.add(Frame(set.poses[0], 0, dY, 7))

                akariP.add(Frame(set.poses[1], 0, dY, 7))

                frames = akariP
            }

            else -> {
                frames!!.add(Frame(13, 0, 0, 9))
                frames.add(Frame(13, 0, dY, 7))
                frames.add(Frame(11, 0, dY, 7))
                frames.add(Frame(12, 0, dY, 7))
                frames.add(Frame(12, 0, 0, 9))
                frames.add(Frame(12, 0, dY, 7))
                frames.add(Frame(11, 0, dY, 7))
                frames.add(Frame(13, 0, dY, 7))
            }
        }


        return frames
    }

    override val isEndOfMotion: Boolean
        get() = false
}
