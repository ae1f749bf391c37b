package com.lanvarel.shimeji.live.shimejilife.cache2

/**
 * Sprite lists of the two mascots with a sheet of their own, AKARI (id 32) and AKARIP (id 116).
 * Every other mascot uses the standard sheet, whose frame numbers the behaviors hold themselves.
 */
enum class AnimationSet(val mascotId: Int, vararg val sprites: Int) {
    WALKAKARI(32, 0, 1, 2, 3),
    FALLINGAKARI(32, 4),
    DRAGGINGAKARI(32, 5, 6, 7, 8),
    BOUNCEAKARI(32, 9),
    CLIMB_CEILINGAKARI(32, 10, 11, 12),
    CLIMB_WALLAKARI(32, 13, 14, 15, 16),
    JUMPAKARI(32, 17),
    WALKAKARIP(116, 0, 1, 2, 3),
    FALLINGAKARIP(116, 4, 5),
    DRAGGINGAKARIP(116, 6, 7),
    BOUNCEAKARIP(116, 8),
    CLIMB_CEILINGAKARIP(116, 9, 10),
    CLIMB_WALLAKARIP(116, 11, 12),
    JUMPAKARIP(116, 13);

    val poses: IntArray
        get() = sprites

    companion object {
        /** Frames of the standard sheet that the behaviors show. */
        private val STANDARD = (0..4) + (6..25) + listOf(30, 31)

        /** Frame numbers to load for a mascot. */
        fun getSpriteKeys(id: Int): HashSet<Int> {
            val own = values().filter { it.mascotId == id }.flatMap { it.sprites.toList() }
            return HashSet(if (own.isEmpty()) STANDARD else own)
        }
    }
}
