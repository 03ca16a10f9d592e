/*
 * Top-level wrapper of a comment page; getResult stays null unless deserialization filled it.
 */
package com.priratix.csda_as.videos.Bean;

import java.util.ArrayList;

/**
 * A comment page: {result:[CommentInfo]}.
 */
public class CommentModel {
    private ArrayList<CommentInfo> result;

    public ArrayList<CommentInfo> getResult() {
        return result;
    }
}
