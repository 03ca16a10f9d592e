/*
 * Shows a loading overlay with a spinning icon while content loads, then replaces it with an
 * optional error indicator. showLoading starts a new endless rotation and reveals the loading
 * container. hideLoading cancels that rotation, hides the container, and shows or hides the error
 * container. Every constructor runs init, so the child views are found before either method can be
 * used.
 */
package csda.com.jungleplayer.mediaplayer.widgets.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import csda.com.jungleplayer.R;

public class PlayerLoadingControl extends FrameLayout{

    private View loadingIcon;
    private TextView loadingText;
    private View loadingContainer;
    private View errorContainer;

    /**
     * rotate animation for the loading icon.
     */
    private Animation rotateAnimation;

    public PlayerLoadingControl(Context context){
        super(context);
        init(context);
    }

    public PlayerLoadingControl(Context context,AttributeSet attrs){
        super(context,attrs);
        init(context);
    }

    public PlayerLoadingControl(Context context,AttributeSet attrs,int defAttrs){
        super(context,attrs,defAttrs);
        init(context);
    }

    /**
     * The layout must be inflated into this view before the lookups, because findViewById only
     * searches children that already exist; in the other order every field would be null.
     */
    private void init(Context context){
        inflate(context, R.layout.layout_player_loading,this);
        loadingText = findViewById(R.id.loading_text);

        loadingIcon = findViewById(R.id.loading_icon);
        loadingContainer = findViewById(R.id.loading_container);
        errorContainer = findViewById(R.id.loading_error_container);
    }

    public void showLoading(boolean fullScreen){

        // The pivot at half the icon's own width and height makes it spin around its centre,
        // turning 0 to 359 degrees every 2000 ms and repeating until hideLoading cancels it.
        rotateAnimation = new RotateAnimation(0,359, Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        rotateAnimation.setDuration(2000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        loadingIcon.startAnimation(rotateAnimation);

        // Full-screen playback gets a black backdrop; otherwise the seek_loading_bkg colour is
        // used.
        loadingContainer.setBackgroundResource(fullScreen ? android.R.color.black : R.color.seek_loading_bkg);
        loadingContainer.setVisibility(VISIBLE);
    }

    public void hideLoading(boolean showErrIcon){
        // The null check lets hideLoading run before any showLoading, and clearing the field makes
        // a repeated call skip the cancel.
        if (rotateAnimation != null){
            rotateAnimation.cancel();
            rotateAnimation = null;
        }

        loadingContainer.setVisibility(GONE);
        errorContainer.setVisibility(showErrIcon ? VISIBLE : GONE);
    }
}
