/*
 * Empty class with no fields or methods of its own.
 */
package com.priratix.csda_as.base.model;

public class BaseQueryConditions {
}
