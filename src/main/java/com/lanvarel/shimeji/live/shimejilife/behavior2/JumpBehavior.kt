/*
 * Base for jump states that fixes isEndOfMotion at false for every subclass.
 */
package com.lanvarel.shimeji.live.shimejilife.behavior2

abstract class JumpBehavior(
    pose: Int,
    mirrored: Boolean,
    looping: Boolean
) : Behavior(pose, mirrored, looping) {
    override val isEndOfMotion: Boolean
        get() = false
}
