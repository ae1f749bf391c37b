/*
 * Dragged state that ignores contacts and, once dragging ends, hands over to a Falling state.
 * direction is drawn at random once, in the constructor, and stays fixed for the object's life.
 * afterDrag and turnBehavior both build a new Falling that takes that direction as its start
 * direction. buildFrames picks a table by posture and adds no movement to any frame.
 */
package com.lanvarel.shimeji.live.shimejilife.behavior2

import com.lanvarel.shimeji.live.shimejilife.cache2.AnimationSet
import java.util.concurrent.ThreadLocalRandom

class Dragging : Behavior {
    override val direction: Direction

    constructor(
        pose: Int,
        mirrored: Boolean,
        looping: Boolean
    ) : super(pose, mirrored, looping) {
        // nextBoolean gives LEFT or RIGHT with even odds.
        direction =
            if (ThreadLocalRandom.current().nextBoolean()) Direction.LEFT else Direction.RIGHT
    }

    override fun setFlags(
        touchingCeiling: Boolean,
        touchingFloor: Boolean,
        touchingLeft: Boolean,
        touchingRight: Boolean
    ) {
        // Contacts are ignored while being dragged.
    }

    override val nextBehavior: Behavior?
        get() = null

    override val turnBehavior: Behavior
        get() {
            return Falling(
                direction,
                posture,
                isMirrored,
                isLooping
            )
        }

    override fun buildFrames(): MutableList<Frame>? {
        var frames: MutableList<Frame> = ArrayList<Frame>(6)
        val akari: MutableList<Frame> = ArrayList<Frame>(6)
        val akariP: MutableList<Frame> = ArrayList<Frame>(6)


        // Every frame lasts 10 with zero offset. Posture 32 cycles four poses (total 40), 116
        // cycles two (20) and the default cycles six (60), showing pose 6 twice.
        when (posture) {
            32 -> {
                val set = AnimationSet.DRAGGINGAKARI

                akari.add(Frame(set.poses[0], 0, 0, 10))
                akari.add(Frame(set.poses[1], 0, 0, 10))
                akari.add(Frame(set.poses[2], 0, 0, 10))
                akari.add(Frame(set.poses[3], 0, 0, 10))
                frames = akari
            }

            116 -> {
                val set = AnimationSet.DRAGGINGAKARIP

                akariP.add(Frame(set.poses[0], 0, 0, 10))
                akariP.add(Frame(set.poses[1], 0, 0, 10))
                frames = akariP
            }

            else -> {
                frames.add(Frame(4, 0, 0, 10))
                frames.add(Frame(6, 0, 0, 10))
                frames.add(Frame(8, 0, 0, 10))
                frames.add(Frame(6, 0, 0, 10))
                frames.add(Frame(7, 0, 0, 10))
                frames.add(Frame(9, 0, 0, 10))
            }
        }


        return frames
    }

    /**
     * Returns the same result as reading turnBehavior, so each call yields a new Falling.
     */
    fun afterDrag(): Behavior? {
        return turnBehavior
    }

    override val isEndOfMotion: Boolean
        get() = false
}
