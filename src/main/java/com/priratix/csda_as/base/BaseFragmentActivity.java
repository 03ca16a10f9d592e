/*
 * Base activity that shows a single fragment. onCreate sets a layout that holds
 * fragment_base_root, asks the subclass for the fragment through addFragment, and adds it in one
 * committed transaction. If addFragment throws ClassNotFoundException, the stack trace is printed
 * and nothing is added; the same happens when it returns null. The Back key closes the whole
 * activity instead of stepping back through fragments.
 */
package com.priratix.csda_as.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.priratix.csda_as.R;

/**
 * 基于动态Fragment的基类
 */
public abstract class BaseFragmentActivity extends BaseAcvitity {
    protected FragmentManager supportFragmentManager;
    /**
     * Holds the transaction begun in initFragmentManager. It is already committed once a fragment
     * has been added, so further changes need a new beginTransaction.
     */
    protected FragmentTransaction fragmentTransaction;
    private Fragment mFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_fragment);
        try {
            // Runs after setContentView, so the fragment_base_root container exists before the
            // transaction below targets it.
            mFragment = addFragment();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        initFragmentManager();
    }

    private void initFragmentManager() {
        supportFragmentManager = getSupportFragmentManager();
        fragmentTransaction = supportFragmentManager.beginTransaction();
        if (mFragment != null) {
            // This is the only back-stack entry. Because onKeyDown finishes the activity on Back,
            // the key never pops it.
            fragmentTransaction.add(R.id.fragment_base_root, mFragment)
                    .addToBackStack(null)
                    .commit();
        }
    }

    /**
     * Called once from onCreate. Returning null shows an empty container and does not fail.
     */
    protected abstract Fragment addFragment() throws ClassNotFoundException;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the whole activity instead of popping the fragment back stack; other keys
        // get the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
        }
        // Returning true for Back marks the key as consumed, so the default back handling does not
        // also run. Any other key returns the superclass result.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
}
