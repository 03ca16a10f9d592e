/*
 * Package-visible holder of status views and layout ids, read by the frame layout; it has no
 * behavior.
 */
package com.priratix.csda_as.base.statuslayoutmanager;

import android.content.Context;
import android.view.View;

/**
 * The status views that RootFrameLayout stacks.
 */
public class StatusLayoutManager {
    Context context;
    int errorLayoutResId;
    int emptyLayoutResId;
    View contentView;
    View networkErrorView;
    View loadingView;
}
