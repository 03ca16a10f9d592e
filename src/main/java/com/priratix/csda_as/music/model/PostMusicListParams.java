/*
 * Holds a page number and page size, both as strings, plus a conditions object; the no-argument
 * constructor leaves all three null.
 */
package com.priratix.csda_as.music.model;

/**
 * 获取音乐列表POST请求参数
 */
public class PostMusicListParams {

    String pageNo;
    String pageSize;

    PostMusicListContions mPostMusicListContions;

    public PostMusicListParams() {
    }

    public PostMusicListParams(String pageNo, String pageSize, PostMusicListContions postMusicListContions) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        mPostMusicListContions = postMusicListContions;
    }
}
