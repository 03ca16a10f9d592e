package com.priratix.csda_as.zone.Bean;

import java.io.Serializable;

/**
 * A student of an organisation's page (starStudents).
 */
public class Startstudents implements Serializable {
    private String id;
    private String icon;
    private String nickName;

    public String getIcon() {
        return icon;
    }
}
