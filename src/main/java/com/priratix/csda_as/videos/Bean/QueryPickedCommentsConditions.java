/*
 * Carries only a video id, set at construction and changeable through the setter.
 */
package com.priratix.csda_as.videos.Bean;

public class QueryPickedCommentsConditions {
       public QueryPickedCommentsConditions(String vedioId) {
           this.vedioId = vedioId;
       }

       private  String vedioId;

    public String getVedioId() {
        return vedioId;
    }

    public void setVedioId(String vedioId) {
        this.vedioId = vedioId;
    }
}
