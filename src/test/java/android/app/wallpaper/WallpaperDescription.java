package android.app.wallpaper;

/**
 * Test-only stand-in for an SDK 36 class that SDK 35 lacks. Robolectric 4.18.1's
 * ShadowWallpaperManager names it in its method signatures, so without it WallpaperManager cannot
 * initialise under SDK 35. Never used otherwise.
 */
public final class WallpaperDescription {
}
