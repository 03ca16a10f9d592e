/*
 * Holds the body of a request that publishes a post. It carries text content, a scope string, a
 * list of video addresses and a list of attachment addresses. The service receives it as a
 * Serializable intent extra. Gson writes each field as a JSON key of the same name, so renaming a
 * field changes the request.
 */
package com.priratix.csda_as.talentcircle.querymodel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 发表动态包装类
 */

public class AddTalentCircleModel implements Serializable {

    /**
     * content : 美国公开赛几点开始？内容啊
     * tendencyAttachs : [{"attachAddress":"附件地址"}]
     * tendencyScope : 动态范围
     * vedioInfos : [{"vedioAddrdss":"视频地址"}]
     */

    private String content;
    private String tendencyScope;
    /**
     * Both lists start empty rather than null, so a model with no media serializes them as empty
     * arrays. If a setter is given null, Gson drops that key instead, because it skips null fields
     * by default.
     */
    private List<VedioInfosBean> vedioInfos = new ArrayList<>();
    private List<TendencyAttachsBean> tendencyAttachs = new ArrayList<>();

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
     * Each instance becomes one object with a single attachAddress key inside the tendencyAttachs
     * array.
     */
    public static class TendencyAttachsBean {
        /**
         * attachAddress : 附件地址
         */

        private String attachAddress;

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

    /**
     * Wraps one video address, and its field name becomes the JSON key inside the vedioInfos
     * array.
     */
    public static class VedioInfosBean {
        /**
         * vedioAddrdss : 视频地址
         */

        private String vedioAddrdss;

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
}
