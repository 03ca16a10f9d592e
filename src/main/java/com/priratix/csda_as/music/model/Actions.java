/*
 * Holds intent action strings; PlayService.onStartCommand dispatches play/pause and next commands
 * on two of them.
 */
package com.priratix.csda_as.music.model;

public class Actions {

    public final static String VOLUME_CHANGE_ACTION = "com.priratix.music.model.VOLUME_CHANGE_ACTIONs";

    public final static String ACTION_MEDIA_PLAY_PAUSE = "com.priratix.music.model.ACTIONS_PLAY_PAUSE";

    public final static String ACTION_MEDIA_PLAY_NEXT = "com.priratix.music.model.ACTIONS_PLAY_NEXT";

}
