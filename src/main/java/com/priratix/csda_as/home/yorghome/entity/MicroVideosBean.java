/*
 * Gson shape of a micro-class reply: a result list whose entries each wrap one vedioInfo with an
 * id, a thumbnail, a name and an intro. There are only getters, so instances come from parsing,
 * and any key absent from the reply leaves its field null.
 */
package com.priratix.csda_as.home.yorghome.entity;

import java.util.List;

/**
 * A page of the organisation's micro classes, each a video.
 */
public class MicroVideosBean {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private VedioInfoBean vedioInfo;

        public VedioInfoBean getVedioInfo() {
            return vedioInfo;
        }

        public static class VedioInfoBean {
            private String id;
            private String thumbnail1;
            private String vedioName;
            private String intro;

            public String getId() {
                return id;
            }

            public String getThumbnail1() {
                return thumbnail1;
            }

            public String getVedioName() {
                return vedioName;
            }

            public String getIntro() {
                return intro;
            }
        }
    }
}
