/*
 * Base for one-shot behaviors that ignore contact flags, so pendingTurn stays false, and that end
 * when their last frame wraps.
 */
package com.lanvarel.shimeji.live.shimejilife.behavior2

abstract class Stationary(
    pose: Int,
    isMirrored: Boolean,
    isLooping: Boolean
) : Behavior(pose, isMirrored, isLooping) {
    override fun setFlags(touchingCeiling: Boolean, touchingFloor: Boolean, touchingLeft: Boolean, touchingRight: Boolean) {
    }

    override val isEndOfMotion: Boolean
        get() = true
}
