/*
 * Holds a circle id and report text fixed at construction; with no accessors, the private fields
 * are readable only through reflection.
 */
package com.priratix.csda_as.circle.entity;

public class TipOffCircleParams {

    private String tendencyId;// 圈子id
    private String content;// 举报内容详情

    public TipOffCircleParams(String tendencyId, String content) {
        this.tendencyId = tendencyId;
        this.content = content;
    }
}
