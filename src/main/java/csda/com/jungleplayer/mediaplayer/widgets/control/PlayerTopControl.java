/*
 * Draws the player's top bar with a title, a back button, the wall-clock time and the battery
 * state. init inflates nothing, so inflateLayout (or inflateDefault) must run before any other
 * method, because every lookup depends on that layout. inflateLayout wires the back zone,
 * registers a battery broadcast receiver and sets the clock once. show refreshes the clock and
 * posts clockUpdater to run after 10 s; hide and release remove that post, and release also
 * unregisters the receiver. The receiver and clock task reach back in through the two static entry
 * points.
 */
package csda.com.jungleplayer.mediaplayer.widgets.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import csda.com.jungleplayer.R;

import java.text.SimpleDateFormat;

public class PlayerTopControl extends FrameLayout{

    public interface OnBackClickListener{
        void onBackClicked();
    }

    /**
     * Both helpers are built holding this control so they can call it back through
     * handleBatteryChanged and refreshClock.
     */
    private BroadcastReceiver batteryReceiver = new BatteryReceiver(PlayerTopControl.this);
    private Runnable clockUpdater = new ClockUpdater(PlayerTopControl.this);

    /**
     * Package-private and null until setListener is called.
     */
    OnBackClickListener listener;

    // entry points for the receiver and clock task, which live outside this class
    static void handleBatteryChanged(PlayerTopControl control, Intent intent) {
        control.updateBattery(intent);
    }

    static void refreshClock(PlayerTopControl control, boolean atOnce) {
        control.updateClock(atOnce);
    }

    public PlayerTopControl(Context context) {
        super(context);
        init(context);
    }

    public PlayerTopControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PlayerTopControl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * No child view exists until inflateLayout runs.
     */
    private void init(Context ctx){
    }

    public void inflateDefault(){
        inflateLayout(R.layout.layout_default_player_top_control);
    }

    public void inflateLayout(int resId){
        inflate(getContext(),resId,this);
        View backZone = findViewById(R.id.player_back_zone);
        backZone.setOnClickListener(new BackClickListener(PlayerTopControl.this));

        //register battery listener
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery
        // state right after registering and fills in the icon without waiting for a change.
        getContext().registerReceiver(batteryReceiver,filter);

        // Passing false sets the text only and schedules no refresh.
        updateClock(false);
    }

    public void setListener(OnBackClickListener listener){
        this.listener = listener;
    }

    public void show(){
        // Removing any pending post first keeps repeated show calls from queuing several refresh
        // tasks.
        removeCallbacks(clockUpdater);
        updateClock(true);
        setVisibility(VISIBLE);
    }

    public void setTitle(String title){
        ((TextView)findViewById(R.id.player_title))
                .setText(title);
    }

    public ViewGroup getTitleBarExtraContainer(){
        return (ViewGroup)findViewById(R.id.player_title_extra_container);
    }

    public void release(){
        removeCallbacks(clockUpdater);

        // unregisterReceiver throws IllegalArgumentException if the receiver is not registered,
        // for example on release before inflateLayout or on a second release; that case is caught
        // and printed.
        try {
            getContext().unregisterReceiver(batteryReceiver);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void updateClock(boolean atOnce){
        TextView clock = findViewById(R.id.player_system_time);
        // The HH:mm pattern gives 24-hour time such as 21:07, using the default locale and time
        // zone.
        String time = new SimpleDateFormat("HH:mm")
                .format(System.currentTimeMillis());
        clock.setText(time);
        // Only atOnce posts clockUpdater, 10 seconds later; updates after that depend on what the
        // task passes back to refreshClock.
        if (atOnce) {
            postDelayed(clockUpdater, 10 * 1000);
        }
    }

    private void updateBattery(Intent intent) {
        // Level and scale are read into floats so the division below keeps its fraction; level 45
        // with scale 100 gives 0.45.
        float batteryLeft = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        float batteryTotal = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
        int batteryStatus = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);

        View batteryView = findViewById(R.id.player_power_icon);

        boolean inCharging = (batteryStatus == BatteryManager.BATTERY_STATUS_FULL)
                || (batteryStatus == BatteryManager.BATTERY_STATUS_CHARGING);

        View chargingView = findViewById(R.id.player_in_charge_icon);
        chargingView.setVisibility(inCharging ? View.VISIBLE : View.GONE);

        int level = R.drawable.battery0;
        // If scale is missing it defaults to 0, so the quotient is Infinity or NaN; every
        // comparison below then fails and the else branch picks battery4.
        float percent = batteryLeft/ batteryTotal;
        // Thresholds: up to 0.1 is battery0, up to 0.3 battery1, up to 0.5 battery2, up to 0.8
        // battery3, and anything higher battery4; 0.45 lands on battery2.
        if (percent <= 0.1f) {
            level = R.drawable.battery0;
        } else if (percent <= 0.3f) {
            level = R.drawable.battery1;
        } else if (percent <= 0.5f) {
            level = R.drawable.battery2;
        } else if (percent <= 0.8f) {
            level = R.drawable.battery3;
        } else {
            level = R.drawable.battery4;
        }
        batteryView.setBackgroundResource(level);
    }

    /**
     * This stops the clock post but leaves the battery receiver registered; only release
     * unregisters it.
     */
    public void hide() {
        setVisibility(GONE);
        removeCallbacks(clockUpdater);
    }
}
