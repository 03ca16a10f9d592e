package basicinfo.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

/**
 * The main screen's tab host: the support library's FragmentTabHost, under the name the layouts use.
 */
public class FragmentTabHost extends android.support.v4.app.FragmentTabHost {

    public FragmentTabHost(Context context) {
        super(context);
    }

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Same as the support class; the spec is taken as nullable because callers build it with
     * mTabHost?.newTabSpec().
     */
    @Override
    public void addTab(@Nullable TabSpec tabSpec, @Nullable Class<?> clss, @Nullable Bundle args) {
        super.addTab(tabSpec, clss, args);
    }
}
