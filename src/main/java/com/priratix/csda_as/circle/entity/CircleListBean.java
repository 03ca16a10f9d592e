package com.priratix.csda_as.circle.entity;

import com.priratix.csda_as.talentcircle.model.CircleListResult;

import java.util.List;

/**
 * One page of circle posts, as {@link CircleListResult} with the topic a post belongs to.
 */
public class CircleListBean {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean extends CircleListResult.ResultBean {
        private String topicId;

        public String getTopicId() {
            return topicId;
        }
    }
}
