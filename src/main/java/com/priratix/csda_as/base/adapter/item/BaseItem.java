package com.priratix.csda_as.base.adapter.item;

/**
 * Base type of the rows of a multi-type list.
 */
public class BaseItem {
}
