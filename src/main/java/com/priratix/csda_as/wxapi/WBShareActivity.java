/*
 * Subclasses the Umeng share library's WBShareCallBackActivity without adding members, so all
 * behavior comes from that base class.
 */
package com.priratix.csda_as.wxapi;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {

}
