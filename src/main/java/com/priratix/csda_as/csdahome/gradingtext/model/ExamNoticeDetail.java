/*
 * Holds one exam notice's details as ten strings: station, content, image, type, title, id and
 * time, plus an apply amount and a sign-up flag. The field names match the ExamNotice getters that
 * the list screen reads when it opens a notice.
 */
package com.priratix.csda_as.csdahome.gradingtext.model;

public class ExamNoticeDetail {
    /**
     * Kept as a String, so callers must parse it before doing any arithmetic.
     */
    private String applyAmount;
    /**
     * Stored as a String, not a boolean; callers compare its text.
     */
    private String canSignUp;
    private String examStationId;
    private String examStationName;
    private String content;
    private String imgUrl;
    /**
     * The list screen branches on values EXAM and NOTICE for this same field on ExamNotice.
     */
    private String noticeType;
    private String title;
    private String id;
    private String noticeTime;
    /**
     * Leaves all ten fields null.
     */
    public ExamNoticeDetail() {

    }

    /**
     * @param examStationId   站点id
     * @param examStationName 站点名称
     * @param content         内容
     * @param imgUrl          图片地址
     * @param noticeType      通知类型
     * @param title           标题
     * @param id              通知id
     * @param noticeTime      发布时间
     */
    public ExamNoticeDetail(String applyAmount, String canSignUp,
                            String content, String examStationId,
                            String examStationName, String id,
                            String imgUrl, String noticeTime,
                            String noticeType, String title) {
        this.id = id;
        this.applyAmount = applyAmount;
        this.examStationId = examStationId;
        this.noticeType = noticeType;
        this.content = content;
        this.title = title;
        this.examStationName = examStationName;
        this.imgUrl = imgUrl;
        this.noticeTime = noticeTime;
        this.canSignUp = canSignUp;
    }

    public String getApplyAmount() {
        return applyAmount;
    }

    public void setApplyAmount(String applyAmount) {
        this.applyAmount = applyAmount;
    }

    public String getCanSignUp() {
        return canSignUp;
    }

    public void setCanSignUp(String canSignUp) {
        this.canSignUp = canSignUp;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExamStationId() {
        return examStationId;
    }

    public void setExamStationId(String examStationId) {
        this.examStationId = examStationId;
    }

    public String getExamStationName() {
        return examStationName;
    }

    public void setExamStationName(String examStationName) {
        this.examStationName = examStationName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getNoticeTime() {
        return noticeTime;
    }

    public void setNoticeTime(String noticeTime) {
        this.noticeTime = noticeTime;
    }

    public String getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(String noticeType) {
        this.noticeType = noticeType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
