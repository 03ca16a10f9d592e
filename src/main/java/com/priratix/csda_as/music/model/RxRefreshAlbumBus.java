/*
 * Immutable message carrying an album ID and an int code; the three constants are the codes the
 * class defines, though the constructor accepts any int.
 */
package com.priratix.csda_as.music.model;

//加赞发送bundle
public class RxRefreshAlbumBus {
    public static final int TYPE_ADD_VIEW_COUNT = 0;
    public static final int TYPE_ADD_PRAISE_COUNT = 1;
    public static final int TYPE_REDUCE_PRAISE_COUNT = 2;
    private String albumID;
    private int TYPE;

    public RxRefreshAlbumBus(String albumID, int TYPE) {
        this.albumID = albumID;
        this.TYPE = TYPE;
    }

    public String getAlbumID() {
        return albumID;
    }

    public int getTYPE() {
        return TYPE;
    }
}
