/*
 * Holds one login identity (openId, nickname, icon, source) as a Serializable value. The
 * constructor takes nickName before icon and leaves telNo null until setTelNo is called.
 */
package com.priratix.login.Bean;

import java.io.Serializable;

public class OthersLoginInfo implements Serializable {
    String openId;
    String icon;
    String nickName;
    String source;
    String telNo;

    public OthersLoginInfo(String openId, String nickName, String icon, String source){
        this.openId=openId;
        this.icon=icon;
        this.nickName=nickName;
        this.source=source;
    }

    public String getOpenId() {
        return openId;
    }

    public void setTelNo(String telNo) {
        this.telNo = telNo;
    }

}
