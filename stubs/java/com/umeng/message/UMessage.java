// Stand-in for the Umeng push SDK (not served by Maven Central): a pushed message with its custom values.
package com.umeng.message;

import java.util.HashMap;
import java.util.Map;

public class UMessage {
    public Map<String, String> extra = new HashMap<>();
}
