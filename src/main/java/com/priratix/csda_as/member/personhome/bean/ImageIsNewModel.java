package com.priratix.csda_as.member.personhome.bean;

/** A photo of the photos tab: a server one (id) or a newly picked local one. */
public class ImageIsNewModel {

    private boolean isNew;
    private String imagePath;
    private String imageID;

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImageID() {
        return imageID;
    }

    public void setImageID(String imageID) {
        this.imageID = imageID;
    }
}
