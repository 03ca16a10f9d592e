/*
 * Tag and URL for the fans-list POST. Listeners compare the tag to tell this response apart from
 * others.
 */
package com.priratix.csda_as.member.fans;

import com.priratix.csda_as.Tools.HttpUtil;

public class Const{
    public static final String POST_FANS_LIST_TAG = "post.fans.list.tag";
    public static final String HTTP_POST_FANS_LIST = HttpUtil.DName + "/csda-web/member/user/ma/myFansList.spv";
}
