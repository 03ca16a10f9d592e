/*
 * Holds a keyword and record type as public fields, both set by the only constructor.
 */
package com.priratix.csda_as.music.model;

public class QueryDJAlbumCondition {

    public String keyWord;
    public String recordType;

    public QueryDJAlbumCondition(String keyWord, String recordType) {
        this.keyWord = keyWord;
        this.recordType = recordType;
    }
}
