// Stand-in for the Umeng share SDK (not served by Maven Central): the share targets the code names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA
}
