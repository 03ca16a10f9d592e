// Stand-in for the Umeng share SDK (not served by Maven Central): platform keys, kept and never sent.
package com.umeng.socialize;

public class PlatformConfig {
    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
