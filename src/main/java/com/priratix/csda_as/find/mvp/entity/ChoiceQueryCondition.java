/*
 * Holds a query condition that adds a recommendType string to the inherited base query conditions,
 * set once at construction.
 */
package com.priratix.csda_as.find.mvp.entity;

import com.priratix.csda_as.base.model.BaseQueryConditions;

public class ChoiceQueryCondition extends BaseQueryConditions{

    public String recommendType;

    public ChoiceQueryCondition(String recommendType) {
        this.recommendType = recommendType;
    }
}
