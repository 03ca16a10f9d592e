package csda.com.jungleplayer.mediaplayer.widgets.control;

/**
 * Refreshes the top control's clock and posts itself again.
 */
class ClockUpdater implements Runnable {
    private final PlayerTopControl control;

    ClockUpdater(PlayerTopControl control) {
        this.control = control;
    }

    @Override
    public void run() {
        PlayerTopControl.refreshClock(control, true);
    }
}
