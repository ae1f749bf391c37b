package com.lanvarel.shimeji.live.shimejilife.wallhaven.ui.fragment

/**
 * Search suggestions for the Wallhaven home's search field: the queries that its categories,
 * albums and banners search for.
 */
object WallpaperTags {
    fun getTags(): List<String> = listOf(
        "animals cats", "anime", "Hot air balloon", "symbols", "artwork", "snow landscape",
        "Video games", "morning", "subway", "urban", "eyes", "picture-in-picture",
        "ArtStation CGI Digital Art", "High Angle", "Neon Lights Futuristic", "Synthwave",
        "Minimalism", "Cityscape", "Sunset Landscape", "Room", "Telephone Pole", "Train Station",
        "Flowers", "Stars Universe", "Spaceship Planet", "Japan"
    )
}
