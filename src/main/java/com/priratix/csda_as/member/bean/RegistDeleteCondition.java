package com.priratix.csda_as.member.bean;

import java.util.ArrayList;

/** Body of HTTP_REGIST_DELETE_URL: the ids of the registrations to delete (Gson). */
public class RegistDeleteCondition {

    private ArrayList<String> ids;

    public RegistDeleteCondition(ArrayList<String> ids) {
        this.ids = ids;
    }

    public ArrayList<String> getIds() {
        return ids;
    }
}
