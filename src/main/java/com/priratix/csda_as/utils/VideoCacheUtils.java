package com.priratix.csda_as.utils;

import com.danikula.videocache.HttpProxyCacheServer;

import basicinfo.BaseApplication;

/**
 * One video cache proxy for the whole app; players load video through its local URLs.
 */
public class VideoCacheUtils {

    private static VideoCacheUtils instance;

    private HttpProxyCacheServer proxy;

    public static synchronized VideoCacheUtils getInstance() {
        if (instance == null) instance = new VideoCacheUtils();
        return instance;
    }

    public synchronized HttpProxyCacheServer getProxy() {
        if (proxy == null) proxy = new HttpProxyCacheServer(BaseApplication.getContext());
        return proxy;
    }
}
