/*
 * Holds one record as strings set once by the constructor and read through getters; RecordsAdapter
 * shows amount and comments and parses chargeDate.
 */
package com.priratix.member.Bean;

public class RecordsInfo {
	String amount;
	String comments;
	String id;
	String userName;
	String chargeDate;
	/**
	 * Argument order is id, username, amount, comments, chargeDate.
	 */
	public RecordsInfo(String id,String username,String amount,String comments,String chargeDate){
		this.id=id;
		this.userName=username;
		this.amount=amount;
		this.comments=comments;
		this.chargeDate=chargeDate;
	}
	public String getId() {
		return id;
	}
	public String getUserName() {
		return userName;
	}
	public String getAmount() {
		return amount;
	}
	public String getComments() {
		return comments;
	}
	public String getChargeDate() {
		return chargeDate;
	}
	
}
