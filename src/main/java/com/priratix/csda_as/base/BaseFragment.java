package com.priratix.csda_as.base;

import android.support.v4.app.Fragment;

/**
 * Base fragment that reports when it is shown to or hidden from the user: by the pager's visible
 * hint (invokedByFragmentVisible false), or by its own resume, pause and hide
 * (invokedByFragmentVisible true).
 */
public class BaseFragment extends Fragment {

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) {
            onVisibleChanged(isVisibleToUser, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint() && !isHidden()) {
            onVisibleChanged(true, true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint() && !isHidden()) {
            onVisibleChanged(false, true);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed() && getUserVisibleHint()) {
            onVisibleChanged(!hidden, true);
        }
    }

    public void onVisibleChanged(boolean isVisibleToUser, boolean invokedByFragmentVisible) {
    }
}
