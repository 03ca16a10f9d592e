/*
 * Pairs complaint text with a contact way; both are set once in the constructor.
 */
package com.priratix.csda_as.member.bean;

public class Info {
    String contents; //投诉问题内容
    String contactWay;  //投诉人留下的联系方式

    public Info(String contents, String contactWay) {
        this.contents = contents;
        this.contactWay = contactWay;
    }

}
