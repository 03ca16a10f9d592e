package com.priratix.csda_as.tools.tool;

/**
 * Request codes and extras shared between screens.
 */
public class IntentKeys {
    public static final int REQUEST_LOGIN = 0x81;
    public static final int LOGIN_REQUEST_CODE = REQUEST_LOGIN;
    public static final int REQUEST_JOIN_TOPIC = 0x82;
    /* 选中话题的 id 与名称 */
    public static final String TOPIC_ID = "topicId";
    public static final String TOPIC_NAME = "topicName";
}
