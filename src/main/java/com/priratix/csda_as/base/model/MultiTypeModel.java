package com.priratix.csda_as.base.model;

/**
 * One list row: its view type and the data it shows.
 */
public class MultiTypeModel {
    private int type;
    private Object dataSource;

    public MultiTypeModel(int type, Object dataSource) {
        this.type = type;
        this.dataSource = dataSource;
    }

    public int getType() {
        return type;
    }

    public Object getDataSource() {
        return dataSource;
    }
}
