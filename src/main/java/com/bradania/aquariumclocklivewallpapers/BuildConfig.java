package com.bradania.aquariumclocklivewallpapers;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
