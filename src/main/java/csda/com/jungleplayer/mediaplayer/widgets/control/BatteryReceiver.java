/*
 * Receives broadcasts and passes each intent, together with the control it was built for, to
 * PlayerTopControl.handleBatteryChanged. It filters nothing itself.
 */
package csda.com.jungleplayer.mediaplayer.widgets.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hands battery changes to the top control.
 */
class BatteryReceiver extends BroadcastReceiver {
    private final PlayerTopControl control;

    BatteryReceiver(PlayerTopControl control) {
        this.control = control;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        PlayerTopControl.handleBatteryChanged(control, intent);
    }
}
