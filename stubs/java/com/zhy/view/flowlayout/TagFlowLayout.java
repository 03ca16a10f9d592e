// Stand-in for the FlowLayout library (not served by Maven Central): a FlowLayout filled by a TagAdapter, each tag in its own TagView.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class TagFlowLayout extends FlowLayout {
    private TagAdapter adapter;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        adapter.setOnDataChanged(new Runnable() {
            @Override
            public void run() {
                fill();
            }
        });
        fill();
    }

    public TagAdapter getAdapter() {
        return adapter;
    }

    @SuppressWarnings("unchecked")
    private void fill() {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = adapter.getView(this, i, adapter.getItem(i));
            TagView tagView = new TagView(getContext());
            // The tag's own margins space the frames; the tag fills its frame.
            ViewGroup.LayoutParams params = tag.getLayoutParams();
            tagView.setLayoutParams(params instanceof MarginLayoutParams
                    ? new MarginLayoutParams((MarginLayoutParams) params) : generateDefaultLayoutParams());
            tagView.addView(tag, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            addView(tagView);
        }
    }
}
