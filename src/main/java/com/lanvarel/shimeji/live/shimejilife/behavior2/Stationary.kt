package com.lanvarel.shimeji.live.shimejilife.behavior2

abstract class Stationary(
    pose: Int,
    isMirrored: Boolean,
    isLooping: Boolean
) : Behavior(pose, isMirrored, isLooping) {
    /**
     * No flag is used, so pendingTurn stays false and these behaviors end only after one pass of
     * their frames.
     */
    override fun setFlags(onWall: Boolean, onFloor: Boolean, onFloorOrCeiling: Boolean, onCeiling: Boolean) {
    }

    override val isEndOfMotion: Boolean
        get() = true
}
