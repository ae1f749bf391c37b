package com.lanvarel.shimeji.live.shimejilife.screen

/**
 * Frame numbers to load for a T2 mascot. The mascot id is the stage that the behaviors switch on
 * (Shimeji(index)); these are the sprites that the walkers and IdleBehavior show at that stage.
 */
object MascotIdSets {
    fun idSetFor(id: Int): HashSet<Int> = when (id) {
        0, 2, 3 -> hashSetOf(0, 1)
        1 -> (0..9).toHashSet()
        4 -> (0..4).toHashSet()
        else -> hashSetOf(0)
    }
}
