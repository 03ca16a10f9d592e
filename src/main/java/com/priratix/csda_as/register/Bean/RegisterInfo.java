/*
 * Adds a nickname to the name and password pair inherited from LoginInfo.
 */
package com.priratix.csda_as.register.Bean;

public class RegisterInfo extends LoginInfo{
    String nickName;
    public RegisterInfo(String name,String password,String nickName){
        super(name, password);
        this.nickName=nickName;
    }



}
