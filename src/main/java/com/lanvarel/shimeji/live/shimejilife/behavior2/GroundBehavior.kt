/*
 * Base for ground states that fixes isEndOfMotion at false for every subclass.
 */
package com.lanvarel.shimeji.live.shimejilife.behavior2

abstract class GroundBehavior(
    pose: Int,
    mirrored: Boolean,
    looping: Boolean
) : Behavior(pose, mirrored, looping) {
    override val isEndOfMotion: Boolean
        get() = false
}
