/*
 * A Runnable that sets one view to GONE, which also removes it from the layout.
 */
package csda.com.jungleplayer.mediaplayer.widgets.panel;

import android.view.View;

/**
 * Hides a panel.
 */
class HidePanelTask implements Runnable {
    private final View panel;

    HidePanelTask(View panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        panel.setVisibility(View.GONE);
    }
}
