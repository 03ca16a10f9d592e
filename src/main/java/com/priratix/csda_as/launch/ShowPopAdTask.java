/*
 * Shows the launch ad by posting to the given handler from the task's worker thread; the handler's
 * thread does the view work, so the handler must run on the main looper.
 */
package com.priratix.csda_as.launch;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Puts the launch ad image into the splash's ad area, on the main thread.
 */
public class ShowPopAdTask extends AsyncTask<Void, Void, Void> {

    private final Handler handler;
    private final ImageView imageView;
    private final RelativeLayout popLayout;

    public ShowPopAdTask(Context context, Handler handler, ImageView imageView, RelativeLayout popLayout) {
        this.handler = handler;
        this.imageView = imageView;
        this.popLayout = popLayout;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Clearing first leaves the image as the only child, filling the whole area with
                // its centre crop.
                popLayout.removeAllViews();
                popLayout.addView(imageView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            }
        });
        // The posted runnable may still be waiting when the task ends.
        return null;
    }
}
