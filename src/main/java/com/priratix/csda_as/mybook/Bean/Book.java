package com.priratix.csda_as.mybook.Bean;

/**
 * A textbook of the user's shelf: bound (ifBingding) books open their courses, others take a code.
 */
public class Book {
    private String id;
    private String name;
    private String thumbnail;
    private boolean ifBingding;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public boolean getIfBingding() {
        return ifBingding;
    }
}
