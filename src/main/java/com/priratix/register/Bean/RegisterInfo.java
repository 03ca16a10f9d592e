/*
 * Adds a nickname to LoginInfo's name and password, all three set through the constructor.
 */
package com.priratix.register.Bean;

public class RegisterInfo extends LoginInfo{

	String nickName;
	public RegisterInfo(String name, String password,String nickName) {
		super(name, password);
		this.nickName = nickName;
	}
	

	
	
}
