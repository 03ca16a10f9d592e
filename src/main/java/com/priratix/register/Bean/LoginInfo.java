/*
 * Pairs a user name with a password, both set by the constructor.
 */
package com.priratix.register.Bean;

public class LoginInfo {

	String name;
	String password;
	
	
	public LoginInfo(String name, String password){
		this.name = name;
		this.password = password;
	}
	
}
