/*
 * An empty type with no fields or methods.
 */
package com.priratix.csda_as.base.model;

public class RefreshOrgCircleRx {
}
