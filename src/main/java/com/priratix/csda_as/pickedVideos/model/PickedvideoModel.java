/*
 * Holds the data for one picked video, with a getter and a setter for each field and no other
 * logic. PickedAdapter reads the name, the first thumbnail, the play count and the id. Fields have
 * only Java's defaults, so Strings start as null and the counts start at 0 until a setter runs.
 */
package com.priratix.csda_as.pickedVideos.model;

public class PickedvideoModel {
	private String id, vedioName;
	private String vedioAddrdss, intro, thumbnail1, thumbnail2, thumbnail3;
	/**
	 * playLength is an int while vendioLength is a String; the two are stored separately, and
	 * nothing here converts one into the other.
	 */
	private int playLength;
	private String vendioLength;
	/**
	 * Plain ints, so a count that was never set reads as 0 rather than null.
	 */
	private int playCount, praiseCount, shareCount;
	/**
	 * These three are free Strings; nothing here checks their format or ties memberLevel to
	 * memberLevelValue.
	 */
	private String totalScoreDis,memberLevel,memberLevelValue;

	public String getMemberLevelValue() {
		return memberLevelValue;
	}

	public void setMemberLevelValue(String memberLevelValue) {
		this.memberLevelValue = memberLevelValue;
	}

	
	
	public String getMemberLevel() {
		return memberLevel;
	}

	public void setMemberLevel(String memberLevel) {
		this.memberLevel = memberLevel;
	}

	public String getTotalScoreDis() {
		return totalScoreDis;
	}

	public void setTotalScoreDis(String totalScoreDis) {
		this.totalScoreDis = totalScoreDis;
	}

	public int getShareCount() {
		return shareCount;
	}

	public void setShareCount(int shareCount) {
		this.shareCount = shareCount;
	}

	public int getPraiseCount() {
		return praiseCount;
	}

	public void setPraiseCount(int praiseCount) {
		this.praiseCount = praiseCount;
	}

	/**
	 * PickedAdapter shows this value as text in each row.
	 */
	public int getPlayCount() {
		return playCount;
	}

	public void setPlayCount(int playCount) {
		this.playCount = playCount;
	}

	public int getPlayLength() {
		return playLength;
	}

	public void setPlayLength(int playLength) {
		this.playLength = playLength;
	}

	public String getVendioLength() {
		return vendioLength;
	}

	public void setVendioLength(String vendioLength) {
		this.vendioLength = vendioLength;
	}

	public String getThumbnail3() {
		return thumbnail3;
	}

	public void setThumbnail3(String thumbnail3) {
		this.thumbnail3 = thumbnail3;
	}

	public String getThumbnail2() {
		return thumbnail2;
	}

	public void setThumbnail2(String thumbnail2) {
		this.thumbnail2 = thumbnail2;
	}

	/**
	 * This is the image PickedAdapter loads into each row.
	 */
	public String getThumbnail1() {
		return thumbnail1;
	}

	public void setThumbnail1(String thumbnail1) {
		this.thumbnail1 = thumbnail1;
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

	/**
	 * May be null; PickedAdapter passes it through getNullString for display but sends it
	 * unchanged as "title" to the play screen.
	 */
	public String getVedioName() {
		return vedioName;
	}

	public void setVedioName(String vedioName) {
		this.vedioName = vedioName;
	}

	/**
	 * Sent as "id" in the Bundle that opens the play screen.
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

}
