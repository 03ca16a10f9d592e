package com.priratix.csda_as.oa.orgnotice.model;

/**
 * One org notice as the notice list and ticker show it: back is the title, url the notice's id,
 * front a prefix before the title.
 */
public class AdEntity {
    private String mFront;
    private String mBack;
    private String mUrl;
    private String content;
    private String messageDate;
    /** "0" unread, "1" read. */
    private String ifRead;

    public String getFront() {
        return mFront;
    }

    public void setFront(String front) {
        mFront = front;
    }

    public String getmBack() {
        return mBack;
    }

    public void setBack(String back) {
        mBack = back;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMessageDate() {
        return messageDate;
    }

    public void setMessageDate(String messageDate) {
        this.messageDate = messageDate;
    }

    public String getIfRead() {
        return ifRead;
    }

    public void setIfRead(String ifRead) {
        this.ifRead = ifRead;
    }
}
