/*
 * Receives the parsed goods list from SearchPresenter.SearchGoods, or a failure with no message.
 */
package com.priratix.csda_as.shieldabout.danceshield.presenter;

import com.priratix.csda_as.shieldabout.danceshield.model.Goods_Model;

import java.util.ArrayList;

public interface SearchGoodsCallback {

    void success(ArrayList<Goods_Model> goods_modelArrayList);

    void fail();

}
