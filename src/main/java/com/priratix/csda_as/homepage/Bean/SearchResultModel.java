package com.priratix.csda_as.homepage.Bean;

import java.util.ArrayList;

/**
 * A page of home search results and whether another page follows.
 */
public class SearchResultModel {
    private ArrayList<HotRecom> result;
    private boolean havaNextPage;

    public ArrayList<HotRecom> getResult() {
        return result;
    }

    public boolean isHavaNextPage() {
        return havaNextPage;
    }
}
