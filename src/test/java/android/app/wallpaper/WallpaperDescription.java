// Test harness only, not app code: Robolectric 4.18.1's ShadowWallpaperManager names this class of
// Android 16 (SDK 36) in its fields and methods, and SDK 35 lacks it, so the shadow can't load and
// every WallpaperManager call fails. On SDK 35 the shadow leaves it null; an empty class lets it load.
package android.app.wallpaper;

public final class WallpaperDescription {
}
