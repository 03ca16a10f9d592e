/*
 * Holds one entry for the video collection list, which is either a time header or a video.
 * istimetype marks a header: only the one-argument constructor sets it true, and because a boolean
 * field defaults to false, every other constructor yields a video row. The adapter reads playTime
 * for headers and vedioName, thumbnail1 and playSeconds for videos.
 */
package com.priratix.csda_as.member.bean;

public class VideoCollectionInfo {
	String id;				//ID
	String ifSecret;	
	public void setId(String id) {
		this.id = id;
	}
	public String getIfSecret() {
		return ifSecret;
	}
	public void setIfSecret(String ifSecret) {
		this.ifSecret = ifSecret;
	}

	String intro;		//视频介绍
	/**
	 * Read through istimetype() rather than a getter of the usual name.
	 */
	boolean istimetype;
	
	
	
	public String getIntro() {
		return intro;
	}
	public void setIntro(String intro) {
		this.intro = intro;
	}
	public void setIstimetype(boolean istimetype) {
		this.istimetype = istimetype;
	}
	String memberLevel;		//等级权限
	String playCount;		//播放次数
	String playSeconds;		//播放时间
	String playTime;		//播放开始时间
	String praiseCount;		//点赞量
	String shareCount;		//分享量
	String thumbnail1;		//素材路径
	String vedioAddrdss;	//视频路径
	String vedioName;		//视频名称
	String vedioType;		//视频类型
	String vendioLength;	//视频总时间
	
	
	public String getMemberLevel() {
		return memberLevel;
	}
	public void setMemberLevel(String memberLevel) {
		this.memberLevel = memberLevel;
	}
	public String getPlayCount() {
		return playCount;
	}
	public void setPlayCount(String playCount) {
		this.playCount = playCount;
	}
	public void setPlaySeconds(String playSeconds) {
		this.playSeconds = playSeconds;
	}
	public String getPlayTime() {
		return playTime;
	}
	public void setPlayTime(String playTime) {
		this.playTime = playTime;
	}
	public String getPraiseCount() {
		return praiseCount;
	}
	public void setPraiseCount(String praiseCount) {
		this.praiseCount = praiseCount;
	}
	public String getShareCount() {
		return shareCount;
	}
	public void setShareCount(String shareCount) {
		this.shareCount = shareCount;
	}
	
	public void setThumbnail1(String thumbnail1) {
		this.thumbnail1 = thumbnail1;
	}
	public String getVedioAddrdss() {
		return vedioAddrdss;
	}
	public void setVedioAddrdss(String vedioAddrdss) {
		this.vedioAddrdss = vedioAddrdss;
	}
	
	public void setVedioName(String vedioName) {
		this.vedioName = vedioName;
	}
	public String getVedioType() {
		return vedioType;
	}
	public void setVedioType(String vedioType) {
		this.vedioType = vedioType;
	}
	public String getVendioLength() {
		return vendioLength;
	}
	public void setVendioLength(String vendioLength) {
		this.vendioLength = vendioLength;
	}
	
	
	/**
	 * Builds a header row; every field but playTime stays null.
	 */
	public VideoCollectionInfo(String PlayTime) {
		super();
		this.playTime = PlayTime;
		istimetype=true;
	}
	/**
	 * Sets id and the three fields a video row displays; playTime stays null and istimetype keeps
	 * its default false.
	 */
	public VideoCollectionInfo(String id, String vedioName,
			String thumbnail1, String playSeconds) {
		super();
		this.id = id;
		this.vedioName = vedioName;
		this.thumbnail1 = thumbnail1;
		this.playSeconds = playSeconds;
	}
	/**
	 * Sets vendioLength and playTime but not playSeconds, so getPlaySeconds returns null for an
	 * item built here.
	 */
	public VideoCollectionInfo(String id, String vedioName,
			String thumbnail1,String vendioLength, String playTime) {
		super();
		this.id = id;
		this.vendioLength = vendioLength;
		this.vedioName = vedioName;
		this.thumbnail1 = thumbnail1;
		this.playTime = playTime;
	}
	/**
	 * The only constructor setting vedioType and vedioAddrdss; it sets istimetype to false
	 * explicitly, matching the default.
	 */
	public VideoCollectionInfo(String id, String vedioName,
			String thumbnail1,String playSeconds,String PlayTime,String vedioType,String videoaddress) {
		super();
		this.vedioAddrdss=videoaddress;
		this.id = id;
		this.playTime = PlayTime;
		this.vedioType = vedioType;
		this.vedioName = vedioName;
		this.thumbnail1 = thumbnail1;
		this.playSeconds = playSeconds;
		istimetype=false;
	}
	
	public String getId() {
		return id;
	}

	public String getVedioName() {
		return vedioName;
	}
	public String getThumbnail1() {
		return thumbnail1;
	}
	public String getPlaySeconds() {
		return playSeconds;
	}

	public boolean istimetype(){
		return istimetype;
	}
	
}
