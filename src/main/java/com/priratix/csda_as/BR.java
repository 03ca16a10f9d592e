/*
 * Assigns integer ids to the bindable variable names used by data binding.
 */
package com.priratix.csda_as;

public class BR {
  public static final int _all = 0;

  public static final int mNotice = 1;

  public static final int message = 2;
}
