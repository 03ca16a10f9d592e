/*
 * Hosts the match screen: BaseFragmentActivity calls addFragment to obtain its content, and this
 * returns a new MatchFragment each time it is called.
 */
package com.priratix.csda_as.match;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.priratix.csda_as.base.BaseFragmentActivity;

public class MatchActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Fragment addFragment() throws ClassNotFoundException {
        Fragment fragment = new MatchFragment();
        if (fragment == null) {
            throw new ClassNotFoundException("class not found");
        }
        return fragment;
    }
}
