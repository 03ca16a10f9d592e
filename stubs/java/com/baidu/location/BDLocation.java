// Stand-in for the Baidu location SDK's BDLocation (not served by Maven Central): a plain record read by Gson.
package com.baidu.location;

public class BDLocation {
    private String province;

    public String getProvince() {
        return province;
    }
}
