/*
 * Holds one string id, set in the constructor and read through getId.
 */
package com.priratix.csda_as.base.model;

/**
 * app 执行动作基类 by id
 */
public class BaseActionById {
    private String id;

    public BaseActionById(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
