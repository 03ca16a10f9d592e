package com.priratix.csda_as.talentcircle.querymodel;

/**
 * Body of an action on one post or comment: {"id":...}.
 */
public class CircleActionByIDModel {
    private String id;

    public CircleActionByIDModel(String id) {
        this.id = id;
    }
}
