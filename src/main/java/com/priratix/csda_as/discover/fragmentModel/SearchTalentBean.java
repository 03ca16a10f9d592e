package com.priratix.csda_as.discover.fragmentModel;

/**
 * A talent of the talent search. ifAuthen "1" marks a certified talent; authenHoner is shown
 * before userCompetencyText.
 */
public class SearchTalentBean {
    private String id;
    private String icon;
    private String nickName;
    private String authenHoner;
    private String userCompetencyText;
    private String ifAuthen;

    public String getId() {
        return id;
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

    public String getUserCompetencyText() {
        return userCompetencyText;
    }

    public String getIfAuthen() {
        return ifAuthen;
    }
}
