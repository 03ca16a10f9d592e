package com.priratix.csda_as.oa.orgmessage.querymodel;

import java.util.ArrayList;

/**
 * Body of a coach's answer to leave requests: the ids of the requests and the reply.
 */
public class ApplyListModel {
    private ArrayList<String> ids;
    private String teacharApply;

    public ApplyListModel(ArrayList<String> ids, String teacharApply) {
        this.ids = ids;
        this.teacharApply = teacharApply;
    }
}
