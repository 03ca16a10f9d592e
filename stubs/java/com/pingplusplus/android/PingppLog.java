// Stand-in for the Ping++ payment SDK (not served by Maven Central): the debug switch.
package com.pingplusplus.android;

public class PingppLog {
    public static boolean DEBUG = false;
}
