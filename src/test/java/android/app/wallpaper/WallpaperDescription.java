package android.app.wallpaper;

/**
 * Test-only stand-in for the Android 16 class that Robolectric's ShadowWallpaperManager names in a
 * method signature; android-all 15 lacks it, so WallpaperManager could not load without it.
 */
public final class WallpaperDescription {
}
