package com.priratix.csda_as;

/** Permissions that can be requested by the application. */
public final class Manifest {
  public static final class permission {
    /**
     * Allows an application to use the device camera flash.
     */
    public static final String FLASHLIGHT = "android.permission.FLASHLIGHT";
    /**
     * Permission used for JPUSH messages.
     */
    public static final String JPUSH_MESSAGE = "com.priratix.csda_as.permission.JPUSH_MESSAGE";
  }
}
