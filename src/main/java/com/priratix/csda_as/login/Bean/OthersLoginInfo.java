package com.priratix.csda_as.login.Bean;

import java.io.Serializable;

/**
 * A QQ / WeChat account that logs in (body of HTTP_POST_LOGIN_BY_OTHERS); travels to the bind
 * screens as the extra "REGISTER_USER_BASE_INFO".
 */
public class OthersLoginInfo implements Serializable {
    String openId;
    String icon;
    String nickName;
    String source;
    String telNo;
    String password;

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

    public void setPassword(String password) {
        this.password = password;
    }
}
