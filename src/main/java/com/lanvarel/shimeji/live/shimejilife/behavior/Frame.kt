/*
 * One animation step: sprite index, speed, offset and duration in ticks.
 */
package com.lanvarel.shimeji.live.shimejilife.behavior

class Frame(val spriteIndex: Int, val speed: Float, val offset: Int, val duration: Int)
