/*
 * Holds the ten String properties of one notice, with an empty constructor, an all-values
 * constructor and accessors that store and return values unchanged. Fields that look numeric,
 * boolean or time-like, such as applyAmount, canSignUp and noticeTime, are kept as text, so
 * callers compare or parse them themselves.
 */
package com.priratix.gradingtest.Bean;

public class ExamNoticeDetail {
	private String	applyAmount;
	/**
	 * Text, not a boolean, so any yes/no decision depends on comparing its exact contents; null
	 * means it was never set.
	 */
	private String	canSignUp;
	private String	content;
	private String	examStationId;
	private String	examStationName;
	private String	id;
	private String	imgUrl;
	private String	noticeTime;
	/**
	 * The listing screen matches a same-named field of ExamNotice case-sensitively against "EXAM"
	 * and "NOTICE", and other spellings there lead to no action.
	 */
	private String	noticeType;
	private String	title;

	public ExamNoticeDetail() {
		super();
	}

	public ExamNoticeDetail(String applyAmount, String canSignUp, String content, String examStationId, String examStationName, String id, String imgUrl, String noticeTime, String noticeType, String title) {
		this.applyAmount = applyAmount;
		this.canSignUp = canSignUp;
		this.content = content;
		this.examStationId = examStationId;
		this.examStationName = examStationName;
		this.id = id;
		this.imgUrl = imgUrl;
		this.noticeTime = noticeTime;
		this.noticeType = noticeType;
		this.title = title;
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
