package com.priratix.csda_as.videos.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

/**
 * Turns a player screen between portrait and landscape: by hand (toggleScreen, the full-screen
 * button) and by the orientation sensor while started. Each turn sets the activity's orientation;
 * a turn that the sensor reports is also handed to the callback.
 */
public class ScreenSwitchUtils {

    /** Told when the device was turned by hand into portrait (true) or landscape (false). */
    public interface HandTurnScreenCallBack {
        void TurnScreen(boolean isPortrait);
    }

    private final OrientationEventListener sensor;
    private Activity activity;
    private HandTurnScreenCallBack callBack;
    private boolean portrait = true;

    private ScreenSwitchUtils(Context context) {
        sensor = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int degrees) {
                if (degrees == ORIENTATION_UNKNOWN || activity == null) return;
                boolean upright = degrees < 45 || degrees > 315 || (degrees > 135 && degrees < 225);
                boolean sideways = (degrees > 60 && degrees < 120) || (degrees > 240 && degrees < 300);
                if ((upright && !portrait) || (sideways && portrait)) {
                    turn(upright);
                    if (callBack != null) callBack.TurnScreen(portrait);
                }
            }
        };
    }

    public static ScreenSwitchUtils init(Context context) {
        return new ScreenSwitchUtils(context);
    }

    public void setHandTurnScreenCallBack(HandTurnScreenCallBack callBack) {
        this.callBack = callBack;
    }

    /** Follows the sensor for this activity until stop(). */
    public void start(Activity activity) {
        this.activity = activity;
        sensor.enable();
    }

    public void stop() {
        sensor.disable();
        activity = null;
    }

    /** Turns the screen to the other orientation. */
    public void toggleScreen() {
        turn(!portrait);
    }

    public boolean isPortrait() {
        return portrait;
    }

    private void turn(boolean toPortrait) {
        portrait = toPortrait;
        if (activity != null) {
            activity.setRequestedOrientation(toPortrait ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }
}
