/*
 * Handles a tap on a curated article holder: ButterKnife's debouncing base drops taps that arrive
 * before the main thread has finished the current one, then doClick calls target.onClick().
 */
package com.priratix.csda_as.find.mvp.holder;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ChoiceArticleClickListener extends DebouncingOnClickListener {
    private final ChoiceArticleHolder target;

    ChoiceArticleClickListener(ChoiceArticleHolder_ViewBinding<?> binding, ChoiceArticleHolder target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onClick();
    }
}
