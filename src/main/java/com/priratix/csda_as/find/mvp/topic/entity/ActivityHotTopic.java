package com.priratix.csda_as.find.mvp.topic.entity;

/**
 * A hot topic of the dance-circle page.
 */
public class ActivityHotTopic extends TopicBean {
}
