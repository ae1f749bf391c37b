package com.lanvarel.shimeji.live.shimejilife.behavior2

/**
 * One animation frame: the sprite shown, the step in x and y made on each tick, and the ticks it
 * is held for.
 */
class Frame(val spriteIndex: Int, val dx: Int, val dy: Int, val ticks: Int) {
    val duration: Int
        get() = ticks
}
