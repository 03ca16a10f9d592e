/*
 * Describes either a video entry or a time header row, told apart by istimetype, which
 * VideoCollectionAdapter reads to pick the row layout. The constructors fill different subsets of
 * fields, so which getters return null depends on the constructor used. Only the one-argument
 * constructor sets istimetype to true.
 */
package com.priratix.member.Bean;

public class VideoCollectionInfo {
	String id;
	String vedioAddrdss;
	String thumbnail1;
	String playCount;
	String praiseCount;
	String shareCount;
	String playTime;
	String memberLevel;
	String ifSecret;
	String vendioLength;
	String vedioType;
	String playSeconds;
	String vedioName;
	String intro;
	/**
	 * Defaults to false, so every constructor other than the header one yields a video row.
	 */
	boolean istimetype;

	public void setId(String id) {
		this.id = id;
	}

	public String getIfSecret() {
		return ifSecret;
	}

	public void setIfSecret(String ifSecret) {
		this.ifSecret = ifSecret;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public void setIstimetype(boolean istimetype) {
		this.istimetype = istimetype;
	}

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
	 * Header row: only playTime is set, and the adapter shows it as the header text.
	 */
	public VideoCollectionInfo(String time){
		this.playTime=time;
		istimetype=true;
	}
	/**
	 * Video row with the duration text in playSeconds; playTime stays null.
	 */
	public VideoCollectionInfo(String id,String name,String url,String playsec){
		this.id=id;
		this.vedioName=name;
		this.thumbnail1=url;
		this.playSeconds=playsec;
	}
	/**
	 * Puts sec in vendioLength rather than playSeconds, so playSeconds, which the adapter's
	 * duration label reads, stays null for rows built here.
	 */
	public VideoCollectionInfo(String idd,String name,String url,String sec,String playtime){
		this.id=idd;
		this.vendioLength=sec;
		this.vedioName=name;
		this.thumbnail1=url;
		this.playTime=playtime;
	}
	
	//视频库实体
	public VideoCollectionInfo(String idd,String name,String url,String sec,String playtime,String videoType,String videoaddress){
		this.vedioAddrdss=videoaddress;
		this.id=idd;
		this.playTime=playtime;
		this.vedioType=videoType;
		this.vedioName=name;
		this.thumbnail1=url;
		this.playSeconds=sec;
		this.istimetype=false;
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
