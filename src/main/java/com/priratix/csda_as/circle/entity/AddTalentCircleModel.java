/*
 * Carries the data for publishing a post to a circle: scope, text, topic id, and lists of video
 * and attachment addresses. The upload service receives it as a Serializable intent extra,
 * replaces its video list with the uploaded video's address, and turns it into JSON with Gson.
 * Each nested bean wraps a single address string.
 */
package com.priratix.csda_as.circle.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddTalentCircleModel implements Serializable{

    private String tendencyScope;// 圈子范围
    private String content;// 内容
    private String topicId;
    /**
     * Starts as an empty list rather than null, so Gson writes an empty array and callers can add
     * to it without a null check; setVedioInfos replaces the whole list.
     */
    private List<VedioInfosBean> vedioInfos=new ArrayList<>();// 视频
    /**
     * Also starts empty, so a post without attachments still serialises with an empty array.
     */
    private List<TendencyAttachsBean> tendencyAttachs=new ArrayList<>();// 附件

    public String getTendencyScope() {
        return tendencyScope;
    }

    public void setTendencyScope(String tendencyScope) {
        this.tendencyScope = tendencyScope;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public List<VedioInfosBean> getVedioInfos() {
        return vedioInfos;
    }

    public void setVedioInfos(List<VedioInfosBean> vedioInfos) {
        this.vedioInfos = vedioInfos;
    }

    public List<TendencyAttachsBean> getTendencyAttachs() {
        return tendencyAttachs;
    }

    public void setTendencyAttachs(List<TendencyAttachsBean> tendencyAttachs) {
        this.tendencyAttachs = tendencyAttachs;
    }

    /**
     * Each entry holds one full video address; the service builds it by prefixing the video base
     * URL to the uploaded file name.
     */
    public static class VedioInfosBean {

        private String vedioAddrdss;// 视频地址

        public VedioInfosBean(String vedioAddrdss) {
            this.vedioAddrdss = vedioAddrdss;
        }

        public String getVedioAddrdss() {
            return vedioAddrdss;
        }

        public void setVedioAddrdss(String vedioAddrdss) {
            this.vedioAddrdss = vedioAddrdss;
        }
    }

    public static class TendencyAttachsBean {

        private String attachAddress;// 附件地址

        public TendencyAttachsBean(String attachAddress) {
            this.attachAddress = attachAddress;
        }

        public String getAttachAddress() {
            return attachAddress;
        }

        public void setAttachAddress(String attachAddress) {
            this.attachAddress = attachAddress;
        }
    }
}
