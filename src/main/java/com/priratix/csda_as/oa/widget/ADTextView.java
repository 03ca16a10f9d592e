/*
 * A single-line TextView that cycles through a list of notices. setmTexts replaces the list,
 * cancels any pending step, shows the first notice and, when there are two or more, posts mNext,
 * which shows the next index and posts itself again. mIndex is shared by the cycle and the click
 * handler, which is how a tap knows which notice is on screen.
 */
package com.priratix.csda_as.oa.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.priratix.csda_as.oa.orgnotice.model.AdEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A one-line notice ticker: shows each notice's title in turn, a new one every three seconds; a
 * tap reports the notice shown.
 */
public class ADTextView extends TextView {
    private static final long INTERVAL = 3000;
    private final List<AdEntity> mTexts = new ArrayList<>();
    private int mIndex;
    private onClickListener mListener;
    /**
     * Runs on the view's thread through postDelayed; because it posts itself again each time, the
     * loop only stops on removeCallbacks.
     */
    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            show(mIndex + 1);
            postDelayed(this, INTERVAL);
        }
    };

    public interface onClickListener {
        void onClick(String mUrl, String title);
    }

    public ADTextView(Context context) {
        this(context, null);
    }

    public ADTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        // super is needed because this class's own setOnClickListener overload takes the ticker's
        // listener type. A caller passing a View.OnClickListener instead replaces this handler.
        super.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty check keeps get(mIndex) from being called on an empty list.
                if (mListener != null && !mTexts.isEmpty()) {
                    AdEntity shown = mTexts.get(mIndex);
                    mListener.onClick(shown.getUrl(), shown.getmBack());
                }
            }
        });
    }

    public void setmTexts(List<AdEntity> texts) {
        mTexts.clear();
        mTexts.addAll(texts);
        // Without this removal, a second call would leave two loops running, and the notices would
        // advance twice per interval.
        removeCallbacks(mNext);
        show(0);
        // A single notice stays on screen without any posting.
        if (mTexts.size() > 1) postDelayed(mNext, INTERVAL);
    }

    public void setOnClickListener(onClickListener listener) {
        mListener = listener;
    }

    private void show(int index) {
        if (mTexts.isEmpty()) return;
        // The modulo wraps the index: with three notices, show(3) shows index 0.
        mIndex = index % mTexts.size();
        AdEntity ad = mTexts.get(mIndex);
        String front = ad.getFront() == null ? "" : ad.getFront();
        setText(front + ad.getmBack());
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-posting loop, which would otherwise keep running for a detached view.
        removeCallbacks(mNext);
        super.onDetachedFromWindow();
    }
}
