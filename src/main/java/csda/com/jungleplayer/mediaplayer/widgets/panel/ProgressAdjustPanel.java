/*
 * Shows seek feedback: a fast-forward or fast-backward icon with the current position and the
 * total duration as formatted text. Both public show methods go through showProgress, which looks
 * up the children, fills them and makes the panel visible. hide only sets the panel to GONE.
 */
package csda.com.jungleplayer.mediaplayer.widgets.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import csda.com.jungleplayer.R;
import csda.com.jungleplayer.mediaplayer.base.TimeFormatter;

public class ProgressAdjustPanel extends FrameLayout{

    public ProgressAdjustPanel(Context context) {
        super(context);
        init(context);
    }

    public ProgressAdjustPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProgressAdjustPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        inflate(context, R.layout.layout_progress_adjust_panel,this);
    }

    public void showFastForward(int curr,int total){
        showProgress(R.drawable.fast_forward,curr,total);
    }

    public void showFastBackward(int curr,int total){
        showProgress(R.drawable.fast_backward,curr,total);
    }

    /**
     * Children are looked up on every call instead of being cached in fields.
     */
    private void showProgress(int iconRes,int curr,int total){
        View icon = findViewById(R.id.adjust_icon);
        icon.setBackgroundResource(iconRes);

        TextView currProgress = findViewById(R.id.curr_progress);
        TextView totalDuration = findViewById(R.id.total_duration);

        // curr and total pass unchanged to TimeFormatter.format, so their unit is whatever it
        // expects; curr is not checked against total and is shown as given.
        currProgress.setText(TimeFormatter.format(curr));
        totalDuration.setText(TimeFormatter.format(total));

        // Visibility is set last, after the icon and both texts are filled.
        setVisibility(View.VISIBLE);
    }

    public void hide(){
        setVisibility(GONE);
    }
}
