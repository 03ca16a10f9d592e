/*
 * Declares an empty model class that has no fields or methods.
 */
package com.priratix.csda_as.oa.student.model;

public class CourseOfMonthModel {
}
