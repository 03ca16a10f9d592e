package com.priratix.csda_as.discover.fragmentModel;

import java.util.ArrayList;

/**
 * A page of the talent search ({"result":[...]}).
 */
public class Result_SearchTalentModel {
    private ArrayList<SearchTalentBean> result;

    public ArrayList<SearchTalentBean> getResult() {
        return result;
    }
}
