/*
 * Receives the parsed rank list from SearchPresenter.SearchRankList, or a failure with no message.
 */
package com.priratix.csda_as.shieldabout.danceshield.presenter;

import com.priratix.csda_as.shieldabout.danceshield.model.TalentRankModel;

import java.util.ArrayList;

public interface SearchRankCallBack {

   void success(ArrayList<TalentRankModel> rankModels);

    void fail();
}
