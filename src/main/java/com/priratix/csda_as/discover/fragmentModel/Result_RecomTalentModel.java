/*
 * Holds a list of recommended talents, each with a user id, icon, nickname and certification
 * fields.
 */
package com.priratix.csda_as.discover.fragmentModel;

import java.util.ArrayList;

/**
 * Recommended talents of one kind ({"result":[...]}), each with its pictures. ifAuthen "1" marks
 * a certified talent.
 */
public class Result_RecomTalentModel {
    private ArrayList<ResultBean> result;

    public ArrayList<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String userId;
        private String icon;
        private String nickName;
        private String authenHoner;
        /**
         * ifAuthen is text, so test it with equals("1") and not ==, which compares references.
         */
        private String ifAuthen;
        /**
         * Stored and returned as the same list with no copy, and null until filled.
         */
        private ArrayList<String> userAttachs;

        public String getUserId() {
            return userId;
        }

        public String getIcon() {
            return icon;
        }

        public String getNickName() {
            return nickName;
        }

        public String getAuthenHoner() {
            return authenHoner;
        }

        public String getIfAuthen() {
            return ifAuthen;
        }

        public ArrayList<String> getUserAttachs() {
            return userAttachs;
        }
    }
}
