package com.priratix.csda_as.member.message.bean;

public class DynamicInfo {

    private String id;
    private String content;
    private String messageDate;
    private String ifRead;
    private String messageType;
    private String objId;
    private String objType;

    public DynamicInfo(String id, String content, String messageDate, String ifRead, String messageType, String objId, String objType) {
        this.id = id;
        this.content = content;
        this.messageDate = messageDate;
        this.ifRead = ifRead;
        this.messageType = messageType;
        this.objId = objId;
        this.objType = objType;
    }

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getMessageDate() {
        return messageDate;
    }

    public String getIfRead() {
        return ifRead;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getObjId() {
        return objId;
    }

    public void setIfRead(String ifRead) {
        this.ifRead = ifRead;
    }

    public String getObjType() {
        return objType;
    }
}
