/*
 * Holds a keyword and record id for a music query; the constructors set neither, only the id, or
 * both, so unset fields stay null, and getters and setters expose the same public fields.
 */
package com.priratix.csda_as.music.model;

public class QueryMusicCodition {

    public String keyWord;
    public String recordId;

    public QueryMusicCodition() {

    }

    public QueryMusicCodition(String recordId) {
        this.recordId = recordId;
    }

    public QueryMusicCodition(String keyWord, String recordId) {
        this.keyWord = keyWord;
        this.recordId = recordId;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }
}
