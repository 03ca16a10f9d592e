/*
 * Carries the title filter nested inside NewsQueryInfo.
 */
package com.priratix.find.Bean;

public class NewsqueryConditions {
    String title = "";

    public NewsqueryConditions(String title){
        this.title = title;
    }
}
