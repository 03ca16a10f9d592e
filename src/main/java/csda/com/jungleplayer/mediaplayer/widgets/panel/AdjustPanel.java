/*
 * Shows a volume or brightness indicator made of an icon and a progress bar filled from a
 * fraction. Visibility is switched on the parent view, not the panel itself. The panel must
 * therefore sit inside a ViewGroup, and that parent, with everything else in it, is what appears
 * and disappears.
 */
package csda.com.jungleplayer.mediaplayer.widgets.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import csda.com.jungleplayer.R;

public class AdjustPanel extends FrameLayout{

    private View icon;
    private ProgressBar progressBar;

    public AdjustPanel(Context context) {
        super(context);
        init(context);
    }

    public AdjustPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AdjustPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context ctx){
        inflate(ctx, R.layout.layout_adjust_panel,this);
        icon = findViewById(R.id.adjust_icon);
        progressBar = findViewById(R.id.adjust_percent);
    }

    public void showVolume(float percent){
        updateProgress(R.drawable.adjust_volume,percent);
    }

    public void showBrightness(float percent){
        updateProgress(R.drawable.adjust_brightness,percent);
    }

    /**
     * Hiding the parent also hides any siblings it holds.
     */
    public void hide(){
        ((ViewGroup)getParent()).setVisibility(GONE);
    }

    /**
     * The icon and the progress are set before the parent is made visible, so the panel never
     * appears showing the previous mode.
     */
    private void updateProgress(int iconRdid,float percent){
        icon.setBackgroundResource(iconRdid);
        // The fraction is multiplied by 100 and truncated toward zero, so 0.456 sets progress 45.
        progressBar.setProgress((int)(percent*100));
        ((ViewGroup)getParent()).setVisibility(VISIBLE);
    }
}
