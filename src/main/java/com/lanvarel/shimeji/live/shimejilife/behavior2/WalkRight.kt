/*
 * Walks right along the ground with four looping frames. A right touch sets pendingTurn, and the
 * next advance takes a turn chosen at random.
 */
package com.lanvarel.shimeji.live.shimejilife.behavior2

import com.lanvarel.shimeji.live.shimejilife.cache2.AnimationSet
import java.util.concurrent.ThreadLocalRandom

class WalkRight(pose: Int, mirrored: Boolean, looping: Boolean) : Walk(pose, mirrored, looping) {

    /**
     * Only touchingRight arms the turn here, unlike WalkLeft, which uses touchingLeft.
     */
    override fun setFlags(touchingCeiling: Boolean, touchingFloor: Boolean, touchingLeft: Boolean, touchingRight: Boolean) {
        pendingTurn = touchingRight
    }

    /**
     * This is fixed to RIGHT, so Walk.nextBehavior picks the right-hand slide, ground and jump
     * classes.
     */
    override val direction: Direction
        get() = Direction.RIGHT

    /**
     * Each read rolls again. Half the time it starts WallRight and climbs, and half the time it
     * starts WalkLeft, whereas WalkLeft always turns into WalkRight.
     */
    override val turnBehavior: Behavior
        get() = if (ThreadLocalRandom.current().nextBoolean()) {
            WallRight(pose, isMirrored, isLooping)
        } else {
            WalkLeft(pose, isMirrored, isLooping)
        }

    /**
     * The frames mirror WalkLeft's, with 1 instead of -1 as the second argument. Poses 32 and 116
     * index sprites 0 to 3 of their walk sets, so those sets must hold at least four sprites.
     */
    override fun buildFrames(): MutableList<Frame> {
        val frames: MutableList<Frame>
        val framesStd: MutableList<Frame> = ArrayList(4)
        val framesAki: MutableList<Frame> = ArrayList(4)
        val framesAkiP: MutableList<Frame> = ArrayList(4)
        when (pose) {
            32 -> {
                framesAki.add(Frame(AnimationSet.WALKAKARI.sprites[0], 1, 0, 15))
                framesAki.add(Frame(AnimationSet.WALKAKARI.sprites[1], 1, 0, 15))
                framesAki.add(Frame(AnimationSet.WALKAKARI.sprites[2], 1, 0, 15))
                framesAki.add(Frame(AnimationSet.WALKAKARI.sprites[3], 1, 0, 15))
                frames = framesAki
            }

            116 -> {
                framesAkiP.add(Frame(AnimationSet.WALKAKARIP.sprites[0], 1, 0, 15))
                framesAkiP.add(Frame(AnimationSet.WALKAKARIP.sprites[1], 1, 0, 15))
                framesAkiP.add(Frame(AnimationSet.WALKAKARIP.sprites[2], 1, 0, 15))
                framesAkiP.add(Frame(AnimationSet.WALKAKARIP.sprites[3], 1, 0, 15))
                frames = framesAkiP
            }

            else -> {
                framesStd.add(Frame(0, 1, 0, 15))
                framesStd.add(Frame(1, 1, 0, 15))
                framesStd.add(Frame(0, 1, 0, 15))
                framesStd.add(Frame(2, 1, 0, 15))
                frames = framesStd
            }
        }
        return frames
    }
}
