/*
 * Gson type token for List<TopicBean>; subclassing it keeps the element type readable at runtime
 * despite erasure.
 */
package com.priratix.csda_as.find.mvp.topic.mvp.view;

import com.google.gson.reflect.TypeToken;
import com.priratix.csda_as.find.mvp.topic.entity.TopicBean;

import java.util.List;

class TopicListTypeToken extends TypeToken<List<TopicBean>> {
    TopicListTypeToken(TopicActivity activity) {
    }
}
