// Stand-in for the FlowLayout library (not served by Maven Central): the frame around each tag view.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.widget.FrameLayout;

public class TagView extends FrameLayout {
    public TagView(Context context) {
        super(context);
    }
}
