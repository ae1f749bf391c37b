package android.app.wallpaper;

/**
 * Test support: Robolectric 4.18.1's ShadowWallpaperManager names this API 36 class in its method signatures, and the
 * SDK 35 jar the tests run on lacks it, so WallpaperManager could not load at all. An empty class lets it load.
 */
public final class WallpaperDescription {
}
