package com.lanvarel.shimeji.live.shimejilife.util

/**
 * Danbooru tags offered while typing in the Danbooru home's search box: the tags its banner, tag cards and albums
 * open.
 */
object TagCatalog {
    fun suggestions(): List<String> = listOf(
        "Cityscape", "Landscape", "Muted_Color", "Against_Wall", "School_Uniform", "East_Asian_Architecture",
        "Night", "Railroad_Tracks", "Food", "Fireworks", "Mouth_Mask", "Phone_Screen", "Love_Letter", "Ear_Piercing",
        "Heterochromia", "Boy_Sandwich", "Red_Eyes", "White_Hair", "X_Fingers", "Imminent_Kiss", "Simple_Background",
        "Paper_Lantern", "Genshin_Impact", "Azur_Lane", "Fate_(series)"
    )
}
