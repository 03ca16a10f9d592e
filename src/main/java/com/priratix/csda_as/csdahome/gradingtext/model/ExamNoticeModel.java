package com.priratix.csda_as.csdahome.gradingtext.model;

import java.util.ArrayList;

/**
 * A page of exam notices: {result: [...]}.
 */
public class ExamNoticeModel {
    private ArrayList<ExamNotice> result;

    public ArrayList<ExamNotice> getResult() {
        return result;
    }
}
