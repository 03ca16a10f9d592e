package com.priratix.csda_as.member.message.bean;

import com.priratix.csda_as.base.model.BaseQueryConditions;

public class IsReadCommentCond extends BaseQueryConditions{

    private String status;

    public IsReadCommentCond(String status) {
        this.status = status;
    }
}
