/*
 * Moves along the ceiling facing right and loops its frames. A right touch sets pendingTurn and
 * leads to a random turn, and otherwise the 60-tick Roam delay hands over to the Roam
 * nextBehavior.
 */
package com.lanvarel.shimeji.live.shimejilife.behavior2

import com.lanvarel.shimeji.live.shimejilife.cache2.AnimationSet
import java.util.concurrent.ThreadLocalRandom

class CeilingRight(pose: Int, mirrored: Boolean, looping: Boolean) : Roam(pose, mirrored, looping) {

    /**
     * Unlike CeilingLeft, only touchingRight arms the turn here.
     */
    override fun setFlags(touchingCeiling: Boolean, touchingFloor: Boolean, touchingLeft: Boolean, touchingRight: Boolean) {
        pendingTurn = touchingRight
    }

    override val direction: Direction
        get() = Direction.RIGHT

    /**
     * nextInt(1, 5) yields 1 to 4 with equal chance. ClimbRight has one quarter, CeilingLeft one
     * half from 2 or 3, and Falling one quarter.
     */
    override val turnBehavior: Behavior
        get() = when (ThreadLocalRandom.current().nextInt(1, 5)) {
            1 -> ClimbRight(pose, isMirrored, isLooping)
            2 -> CeilingLeft(pose, isMirrored, isLooping)
            3 -> CeilingLeft(pose, isMirrored, isLooping)
            else -> Falling(this.direction, pose, isMirrored, isLooping)
        }

    /**
     * Pose 32 has three frames, pose 116 two and the rest four. The first frame passes 0 as its
     * second argument and the later ones pass 1, the mirror of CeilingLeft's -1.
     */
    override fun buildFrames(): MutableList<Frame> {
        val frames: MutableList<Frame>
        val framesStd: MutableList<Frame> = ArrayList(8)
        val framesAki: MutableList<Frame> = ArrayList(8)
        val framesAkiP: MutableList<Frame> = ArrayList(8)
        when (pose) {
            32 -> {
                framesAki.add(Frame(AnimationSet.CLIMB_CEILINGAKARI.sprites[0], 0, 0, 20))
                framesAki.add(Frame(AnimationSet.CLIMB_CEILINGAKARI.sprites[1], 1, 0, 15))
                framesAki.add(Frame(AnimationSet.CLIMB_CEILINGAKARI.sprites[2], 1, 0, 20))
                frames = framesAki
            }

            116 -> {
                framesAkiP.add(Frame(AnimationSet.CLIMB_CEILINGAKARIP.sprites[0], 0, 0, 20))
                framesAkiP.add(Frame(AnimationSet.CLIMB_CEILINGAKARIP.sprites[1], 1, 0, 15))
                frames = framesAkiP
            }

            else -> {
                framesStd.add(Frame(24, 0, 0, 20))
                framesStd.add(Frame(24, 1, 0, 15))
                framesStd.add(Frame(22, 1, 0, 10))
                framesStd.add(Frame(23, 1, 0, 15))
                frames = framesStd
            }
        }
        return frames
    }
}
