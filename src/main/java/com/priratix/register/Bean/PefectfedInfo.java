/*
 * Serializable holder for a member's profile: real name, nickname, sex, ID card, job, phone, QQ,
 * email, address and an id. The ten-argument constructor sets every field. The five-argument one
 * sets only nickname, QQ, email, job and address, and leaves id, real name, sex, ID card and phone
 * at their null initialisers.
 */
package com.priratix.register.Bean;

import java.io.Serializable;

public class PefectfedInfo implements Serializable {
	String realName = null;
	String nickName = null;
	String sex = null;
	String idCard = null;
	String job = null;
	String telNo = null;
	String qq = null;
	String email = null;
	String address = null;

	String id = null;

	public PefectfedInfo(String id, String realName, String nickName,
			String sex, String idCard, String job, String telNo, String qq,
			String email, String address) {

		this.id = id;
		this.realName = realName;
		this.nickName = nickName;
		this.sex = sex;
		this.idCard = idCard;
		this.job = job;
		this.telNo = telNo;
		this.qq = qq;
		this.email = email;
		this.address = address;

	}

	public PefectfedInfo(String nickName, String qq, String email, String job,
			String address) {

		this.nickName = nickName;
		this.job = job;
		this.qq = qq;
		this.email = email;
		this.address = address;
	}

}
