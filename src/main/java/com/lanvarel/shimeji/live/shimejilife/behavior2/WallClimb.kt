/*
 * Base for climbing a wall: frames loop, and a ceiling touch sets pendingTurn so that the
 * subclass's turnBehavior moves the character onto the ceiling. With no such touch, advance hands
 * over to the subclass's nextBehavior after 60 ticks. Subclasses supply the direction and both
 * follow-up behaviors.
 */
package com.lanvarel.shimeji.live.shimejilife.behavior2

import com.lanvarel.shimeji.live.shimejilife.cache2.AnimationSet

abstract class WallClimb(
    pose: Int,
    mirrored: Boolean,
    looping: Boolean
) : Behavior(pose, mirrored, looping) {

    /**
     * This is overwritten on every call, so a turn is pending only while the latest
     * touchingCeiling was true.
     */
    override fun setFlags(touchingCeiling: Boolean, touchingFloor: Boolean, touchingLeft: Boolean, touchingRight: Boolean) {
        pendingTurn = touchingCeiling
    }

    override val isEndOfMotion: Boolean
        get() = false

    /**
     * Fixed at 60 ticks, the same as Roam.
     */
    override fun getDelay(): Int {
        return 60
    }

    /**
     * Pose 32 has three frames, pose 116 two and the rest four. The first frame passes 0 as its
     * third argument and the later ones pass -1, where the ceiling frames change the second
     * argument instead.
     */
    override fun buildFrames(): MutableList<Frame> {
        val frames: MutableList<Frame>
        val framesStd: MutableList<Frame> = ArrayList(8)
        val aki: MutableList<Frame> = ArrayList(8)
        val akiP: MutableList<Frame> = ArrayList(8)
        when (pose) {
            32 -> {
                aki.add(Frame(AnimationSet.CLIMB_WALLAKARI.sprites[0], 0, 0, 20))
                aki.add(Frame(AnimationSet.CLIMB_WALLAKARI.sprites[1], 0, -1, 15))
                aki.add(Frame(AnimationSet.CLIMB_WALLAKARI.sprites[2], 0, -1, 10))
                frames = aki
            }

            116 -> {
                akiP.add(Frame(AnimationSet.CLIMB_WALLAKARIP.sprites[0], 0, 0, 20))
                akiP.add(Frame(AnimationSet.CLIMB_WALLAKARIP.sprites[1], 0, -1, 15))
                frames = akiP
            }

            else -> {
                framesStd.add(Frame(13, 0, 0, 20))
                framesStd.add(Frame(13, 0, -1, 15))
                framesStd.add(Frame(11, 0, -1, 10))
                framesStd.add(Frame(12, 0, -1, 15))
                frames = framesStd
            }
        }

        return frames
    }

}
