package com.priratix.csda_as.login;

/**
 * The signed-in user's account as the user-info reply gives it: code 200 with the data.
 */
public class LoginInfoModel {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String orgName;
        private String nickName;
        private String realName;
        /** 2 is an organisation's account. */
        private int roleId;
        /** "0": the phone is not yet verified. */
        private String mobileStatus;

        public String getOrgName() {
            return orgName;
        }

        public String getNickName() {
            return nickName;
        }

        public String getRealName() {
            return realName;
        }

        public int getRoleId() {
            return roleId;
        }

        public String getMobileStatus() {
            return mobileStatus;
        }
    }
}
