/*
 * Clickable panel that toggles an orientation-lock flag. Each click flips locked, updates the icon
 * and tip text, and notifies the listener with the new value. Every icon refresh makes the panel
 * visible and posts hideRunnable to run two seconds later, restarting that delay each time.
 * cancelHide removes a pending post.
 */
package csda.com.jungleplayer.mediaplayer.widgets.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import csda.com.jungleplayer.R;

public class LockOrientationPanel extends FrameLayout implements View.OnClickListener{

    /**
     * Starts unlocked, so the first click locks.
     */
    private boolean locked = false;
    private View lockIcon;
    private TextView lockTips;
    private OnLockChangedListener lockChangedListener;
    /**
     * The task holds this panel and is posted by scheduleHide.
     */
    private Runnable hideRunnable = new HidePanelTask(this);

    public interface OnLockChangedListener{
        void onLockChanged(boolean lock);
    }

    public LockOrientationPanel(Context context) {
        super(context);
        init(context);
    }

    public LockOrientationPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LockOrientationPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context ctx){
        inflate(ctx,R.layout.layout_lock_orientation_panel,this);
        lockIcon = findViewById(R.id.lock_icon);
        lockTips = findViewById(R.id.lock_tips);
        setClickable(true);
        setOnClickListener(this);
    }

    public void setLockChangedListener(OnLockChangedListener lockChangedListener) {
        this.lockChangedListener = lockChangedListener;
    }

    public void cancelHide(){
        removeCallbacks(hideRunnable);
    }

    private void showLockIcon(){
        lockIcon.setBackgroundResource(R.drawable.lock_screen_icon);
        lockTips.setText(R.string.lock_orientation);
        scheduleHide();
    }

    private void showUnlockIcon(){
        lockIcon.setBackgroundResource(R.drawable.unlock_screen_icon);
        lockTips.setText(R.string.unlock_orientation);
        scheduleHide();
    }

    public boolean isLocked(){
        return locked;
    }

    /**
     * While unlocked it shows the lock icon and lock_orientation text; while locked it shows the
     * unlock icon and unlock_orientation text.
     */
    public void refreshIcon(){
        if(!locked){
            showLockIcon();
        } else {
            showUnlockIcon();
        }
    }

    private void scheduleHide(){
        // Removing before posting restarts the 2000 ms delay, so rapid taps run the task only 2 s
        // after the last one.
        removeCallbacks(hideRunnable);
        postDelayed(hideRunnable,2000);
        setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // The flag is flipped before the refresh so the icon and the listener both see the new
        // state.
        locked = !locked;
        refreshIcon();
        if(lockChangedListener != null)
            lockChangedListener.onLockChanged(locked);
    }
}
