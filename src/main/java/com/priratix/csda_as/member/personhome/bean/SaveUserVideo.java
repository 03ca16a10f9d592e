/*
 * Carries four text fields for one video, with plain getters and setters and no validation, so any
 * field may be null or empty when read.
 */
package com.priratix.csda_as.member.personhome.bean;

import java.io.Serializable;

/**
 * All fields are Strings, so serializing an instance puts no extra requirement on what it holds.
 */
public class SaveUserVideo implements Serializable{

    /**
     * vedioName : 视频名称
     * intro : 视频简介
     * vedioAddrdss : 视频存储地址
     * vedioPath : 视频存储路径
     */

    private String vedioName;
    private String intro;
    /**
     * vedioAddrdss and vedioPath are set independently; nothing here checks that they agree.
     */
    private String vedioAddrdss;
    private String vedioPath;

    public String getVedioName() {
        return vedioName;
    }

    public void setVedioName(String vedioName) {
        this.vedioName = vedioName;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getVedioAddrdss() {
        return vedioAddrdss;
    }

    public void setVedioAddrdss(String vedioAddrdss) {
        this.vedioAddrdss = vedioAddrdss;
    }

    public String getVedioPath() {
        return vedioPath;
    }

    public void setVedioPath(String vedioPath) {
        this.vedioPath = vedioPath;
    }
}
