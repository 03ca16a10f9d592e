/*
 * Handles a tap on the top menu's article entry, with debouncing. It passes the tapped view to
 * onMenuClick, which the music and video entries share, so only the view differs.
 */
package com.priratix.csda_as.find.mvp.holder;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ChoiceTopArticleClickListener extends DebouncingOnClickListener {
    private final ChoiceTopHolder target;

    ChoiceTopArticleClickListener(ChoiceTopHolder_ViewBinding<?> binding, ChoiceTopHolder target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onMenuClick(v);
    }
}
