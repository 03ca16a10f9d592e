package com.priratix.csda_as.music.utils;

import android.view.View;

/**
 * A click listener that lets one tap through and drops the taps that follow within a short time
 * (the rule of {@link MultiClickListener}). The tap that gets through reaches
 * {@link #onDebouncedClick}, which hands it on to {@link #onSingleClick}: a subclass overrides one.
 */
public abstract class DebounceClickListener extends MultiClickListener {

    @Override
    public final void onMultiClick(View v) {
        onDebouncedClick(v);
    }

    public void onDebouncedClick(View v) {
        onSingleClick(v);
    }

    public void onSingleClick(View v) {
    }
}
