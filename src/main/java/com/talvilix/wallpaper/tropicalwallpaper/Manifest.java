/*
 * Exposes one custom permission name under the app's package as a string constant.
 */
package com.talvilix.wallpaper.tropicalwallpaper;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.talvilix.wallpaper.tropicalwallpaper.permission.C2D_MESSAGE";
  }
}
