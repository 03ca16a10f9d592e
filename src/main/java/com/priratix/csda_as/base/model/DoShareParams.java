/*
 * Holds three strings, typeLevel3, points and comments, set together in the constructor. No method
 * of this class reads them back.
 */
package com.priratix.csda_as.base.model;

public class DoShareParams {

    private String typeLevel3;
    private String points;
    private String comments;

    public DoShareParams(String typeLevel3, String points, String comments) {
        this.typeLevel3 = typeLevel3;
        this.points = points;
        this.comments = comments;
    }
}
