package com.priratix.csda_as.videos.Bean;

import java.io.Serializable;

/**
 * One video of a course (vedioInfoVo rows of the course detail), also handed between screens as an
 * extra, hence Serializable.
 */
public class VedioInfo implements Serializable {
    private String id;
    private String vedioName;
    private String vedioAddrdss;
    private String thumbnail1;
    private String intro;
    private String vendioLength;

    public String getId() {
        return id;
    }

    public String getVedioName() {
        return vedioName;
    }

    public String getVedioAddrdss() {
        return vedioAddrdss;
    }

    public String getThumbnail1() {
        return thumbnail1;
    }

    public String getIntro() {
        return intro;
    }

    public String getVendioLength() {
        return vendioLength;
    }
}
