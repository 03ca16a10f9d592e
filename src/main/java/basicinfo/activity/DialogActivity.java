/*
 * Shows the no-network message in a system alert dialog that is this activity's only interface,
 * and ties the activity's life to that dialog. Every way the dialog can close (either button,
 * back, or a touch outside) goes through the dismiss listener, so the activity never stays open
 * without its dialog. The settings button opens the wireless settings screen first, and the
 * dismiss that follows finishes this activity.
 */
package basicinfo.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import basicinfo.R;

/**
 * "No network" dialog, started from anywhere when a request finds no connection. It offers the
 * system's network settings and closes with the dialog.
 */
public class DialogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AlertDialog.Builder(this)
                .setMessage(R.string.base_no_network)
                .setPositiveButton(R.string.base_network_setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog dismisses itself after this click, so the settings screen
                        // opens while this activity finishes behind it.
                        startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Without this, cancelling or pressing back would leave a blank activity
                        // on top of the screen that started it.
                        finish();
                    }
                })
                .show();
    }
}
