/*
 * Base query conditions plus a public keyWord field, set by the constructor and open to direct
 * writes.
 */
package com.priratix.csda_as.home.yorghome.entity;

import com.priratix.csda_as.base.model.BaseQueryConditions;

public class QueryAlbumParams extends BaseQueryConditions {
    public String keyWord;

    public QueryAlbumParams(String keyWord) {
        this.keyWord = keyWord;
    }
}
