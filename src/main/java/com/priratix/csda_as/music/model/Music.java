/*
 * Holds one song as a Parcelable, so a single song or a list of them can be passed between
 * components. Ten String fields and one boolean make up its state. writeToParcel writes the
 * strings, then the flag as one byte, and the Parcel constructor reads them back in that sequence.
 * Callers fill the fields through the setters after using the empty constructor.
 */
package com.priratix.csda_as.music.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一首歌：id、歌名、作者、专辑、地址、封面、播放数、是否已赞、点赞数、是否在我的列表，及列表中的播放状态
 */
public class Music implements Parcelable {
    private String id;
    private String title;
    private String artist;
    private String album;
    private String uri;
    private String coverUri;
    /**
     * The count and the two flags below are kept as text, so they are compared as strings and need
     * parsing before any arithmetic.
     */
    private String playCount;
    private String isPriase;
    private String priaseCount;
    private String ifMy;
    /**
     * A list display state rather than server data; it goes into the parcel too, so an unparcelled
     * copy keeps it.
     */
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

    /**
     * Leaves every string null and playing false, for the setters to fill.
     */
    public Music() {
    }

    /**
     * Must read in exactly the sequence writeToParcel writes; a field added to one method but not
     * the other shifts every later value.
     */
    protected Music(Parcel in) {
        id = in.readString();
        title = in.readString();
        artist = in.readString();
        album = in.readString();
        uri = in.readString();
        coverUri = in.readString();
        playCount = in.readString();
        isPriase = in.readString();
        priaseCount = in.readString();
        ifMy = in.readString();
        // Any non-zero byte reads back as true, while writeToParcel only ever writes 1 or 0.
        playing = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(artist);
        dest.writeString(album);
        dest.writeString(uri);
        dest.writeString(coverUri);
        dest.writeString(playCount);
        dest.writeString(isPriase);
        dest.writeString(priaseCount);
        dest.writeString(ifMy);
        // Encodes true as 1 and false as 0 for the constructor's non-zero test.
        dest.writeByte((byte) (playing ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Android reads this public static CREATOR field to rebuild a Music from a parcel, such as an
     * Intent extra.
     */
    public static final Creator<Music> CREATOR = new Creator<Music>() {
        @Override
        public Music createFromParcel(Parcel in) {
            return new Music(in);
        }

        @Override
        public Music[] newArray(int size) {
            // The array's elements are null until the framework fills them.
            return new Music[size];
        }
    };
}
