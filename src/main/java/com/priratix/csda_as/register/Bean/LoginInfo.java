/*
 * Plain holder pairing a name with a password, both set once by the constructor.
 */
package com.priratix.csda_as.register.Bean;

public class LoginInfo {
    String name;
    String password;
    public LoginInfo(String name, String password){
        this.name=name;
        this.password=password;
    }
}
