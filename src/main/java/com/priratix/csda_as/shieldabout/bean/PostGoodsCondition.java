/*
 * Base query conditions plus a prize type, fixed in the constructor and exposed by no accessor.
 */
package com.priratix.csda_as.shieldabout.bean;

import com.priratix.csda_as.base.model.BaseQueryConditions;

public class PostGoodsCondition extends BaseQueryConditions{
    private String prizeType;   //prizeType 兑换商城或抽奖商城

    public PostGoodsCondition(String prizeType) {
        this.prizeType = prizeType;
    }
}
