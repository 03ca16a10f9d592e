/*
 * Holds one organization's id, number, name, postal address, thumbnail, view count and member
 * count, all as strings. Each value can be read or written both as a public field and through a
 * getter and setter pair, with no validation or conversion.
 */
package com.priratix.csda_as.discover.models;

public class OrgModel{
	/**
	 * 机构Id
	 */
	public String orgId;
	/**
	 * 机构编号
	 */
	public String orgNo;
	/**
	 * 机构名称
	 */
	public String orgName;

	public String postalAddr;
	/**
	 * 缩略图
	 */
	public String thumbnail;
	/**
	 * 被浏览数
	 */
	public String viewCount;
	/**
	 * 会员数
	 */
	public String memberCount;


    /**
     * Leaves every field null until it is set through the public fields or the setters.
     */
    public OrgModel() {
    }

    /**
     * Takes arguments in the same order as the fields are declared; viewCount and memberCount stay
     * strings, so no parsing or range check happens.
     */
    public OrgModel(String orgId, String orgNo, String orgName, String postalAddr, String thumbnail, String viewCount, String memberCount) {
        this.orgId = orgId;
        this.orgNo = orgNo;
        this.orgName = orgName;
        this.postalAddr = postalAddr;
        this.thumbnail = thumbnail;
        this.viewCount = viewCount;
        this.memberCount = memberCount;
    }

    public String getMemberCount() {
		return memberCount;
	}

	public void setMemberCount(String memberCount) {
		this.memberCount = memberCount;
	}

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public String getOrgNo() {
		return orgNo;
	}

	public void setOrgNo(String orgNo) {
		this.orgNo = orgNo;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getPostalAddr() {
		return postalAddr;
	}

	public void setPostalAddr(String postalAddr) {
		this.postalAddr = postalAddr;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public String getViewCount() {
		return viewCount;
	}

	public void setViewCount(String viewCount) {
		this.viewCount = viewCount;
	}



}
