/*
 * Holds a single attachAddress text value. The one-argument constructor sets it at creation, while
 * the no-argument one leaves it null until setAttachAddress is called.
 */
package com.priratix.csda_as.member.personhome.bean;

public class SaveUserPicture {

    private String attachAddress;


    public String getAttachAddress() {
        return attachAddress;
    }

    public SaveUserPicture() {
    }
    public SaveUserPicture(String attachAddress) {
        this.attachAddress = attachAddress;
    }

    public void setAttachAddress(String attachAddress) {
        this.attachAddress = attachAddress;
    }
}
