/*
 * Holds a comment's text together with the id of the object it is attached to, set by the
 * constructor or the setters.
 */
package com.priratix.csda_as.videos.Bean;

public class Comment {
    /**
     * Takes the text first and the object id second.
     */
    public Comment(String comments, String   objId) {
        this.comments = comments;
        this.objId = objId;

    }

    public Comment() {
    }
 private  String  comments;

    private  String objId;

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }
    public String getObjId() {
        return objId;
    }

    public void setObjId(String objId) {
        this.objId = objId;
    }

}
