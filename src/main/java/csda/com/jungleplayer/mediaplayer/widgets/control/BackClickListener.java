package csda.com.jungleplayer.mediaplayer.widgets.control;

import android.view.View;

/**
 * Tells the top control's listener that back was tapped.
 */
class BackClickListener implements View.OnClickListener {
    private final PlayerTopControl control;

    BackClickListener(PlayerTopControl control) {
        this.control = control;
    }

    @Override
    public void onClick(View v) {
        if (control.listener != null) {
            control.listener.onBackClicked();
        }
    }
}
