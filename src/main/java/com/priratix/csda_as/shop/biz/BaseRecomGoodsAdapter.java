/*
 * Gives implementers one recommended-goods list which, as an interface field, is static, final and
 * shared by all of them.
 */
package com.priratix.csda_as.shop.biz;

import com.priratix.csda_as.shop.model.RecomGoodModel;

import java.util.ArrayList;
import java.util.List;

public interface BaseRecomGoodsAdapter {
    List<RecomGoodModel.ResultBean> goodsList=new ArrayList<>();
}
