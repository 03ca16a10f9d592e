package com.priratix.csda_as.music.model;

/**
 * 一首歌：id、歌名、作者、专辑、地址、封面、播放数、是否已赞、点赞数、是否在我的列表，及列表中的播放状态
 */
public class Music {
    private String id;
    private String title;
    private String artist;
    private String album;
    private String uri;
    private String coverUri;
    private String playCount;
    private String isPriase;
    private String priaseCount;
    private String ifMy;
    private boolean playing;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getCoverUri() {
        return coverUri;
    }

    public void setCoverUri(String coverUri) {
        this.coverUri = coverUri;
    }

    public String getPlayCount() {
        return playCount;
    }

    public void setPlayCount(String playCount) {
        this.playCount = playCount;
    }

    public String getIsPriase() {
        return isPriase;
    }

    public void setIsPriase(String isPriase) {
        this.isPriase = isPriase;
    }

    public String getPriaseCount() {
        return priaseCount;
    }

    public void setPriaseCount(String priaseCount) {
        this.priaseCount = priaseCount;
    }

    public String getIfMy() {
        return ifMy;
    }

    public void setIfMy(String ifMy) {
        this.ifMy = ifMy;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
