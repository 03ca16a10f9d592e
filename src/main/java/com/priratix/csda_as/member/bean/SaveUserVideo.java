/*
 * Groups four strings for one video (vedioName, intro, vedioAddrdss and vedioPath), each with its
 * own getter and setter, and is marked Serializable, unlike SaveUserPicture.
 */
package com.priratix.csda_as.member.bean;

import java.io.Serializable;

public class SaveUserVideo implements Serializable{
   /**
    * No constructor is declared, so the default one leaves all four fields null until their
    * setters run.
    */
   private String vedioName;
   private String intro;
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
