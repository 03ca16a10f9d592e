package com.priratix.csda_as.zone.Bean;

import java.io.Serializable;

/**
 * A star coach of an organisation's page (starCoachs).
 */
public class StartCoach implements Serializable {
    private String id;
    private String icon;
    private String nickName;

    public String getIcon() {
        return icon;
    }
}
