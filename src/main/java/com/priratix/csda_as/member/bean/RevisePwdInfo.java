/*
 * Carries old and new passwords; the constructor takes the old one first.
 */
package com.priratix.csda_as.member.bean;

public class RevisePwdInfo {
   String newPassword;
   String password;

    public RevisePwdInfo(String oldPwd, String newPwd) {
        this.newPassword = newPwd;
        this.password = oldPwd;
    }
}
