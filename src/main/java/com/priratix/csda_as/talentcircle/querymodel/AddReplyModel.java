package com.priratix.csda_as.talentcircle.querymodel;

/**
 * Body of a comment on a post: the post id, the name of the user answered ("" for none) and the
 * text.
 */
public class AddReplyModel {
    private String tendencyId;
    private String replyToUserName;
    private String content;

    public AddReplyModel(String tendencyId, String replyToUserName, String content) {
        this.tendencyId = tendencyId;
        this.replyToUserName = replyToUserName;
        this.content = content;
    }
}
