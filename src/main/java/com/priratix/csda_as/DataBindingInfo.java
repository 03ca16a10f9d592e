/*
 * Declares an empty public class with no fields or methods.
 */
package com.priratix.csda_as;

public class DataBindingInfo {
}
