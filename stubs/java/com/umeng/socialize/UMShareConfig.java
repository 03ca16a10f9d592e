// Stand-in for the Umeng share SDK (not served by Maven Central): share settings, nothing to set here.
package com.umeng.socialize;

public class UMShareConfig {
    public void isNeedAuthOnGetUserInfo(boolean need) {
    }
}
