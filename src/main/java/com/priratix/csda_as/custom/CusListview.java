/*
 * Shows a list with a profile header on top: a cover image, an avatar, a name, a sign line and a
 * spinning icon. Pulling down past the top makes overScrollBy stretch the cover image, while
 * onTouchEvent moves and turns the icon with the finger. On release, a cover taller than 1.2 times
 * its resting height starts a refresh: the flag is set, the RefreshData callback runs and the icon
 * spins without end. Either way the cover springs back to its resting height. The caller ends the
 * refresh with setIsRefreshing(false). A pull-release refresh needs setRefreshListener called
 * first.
 */
package com.priratix.csda_as.custom;

import android.animation.IntEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.member.personhome.PersonalActivity;

public class CusListview extends ListView implements View.OnClickListener {
    private View headview;

    private Context mContext;
    private ImageView usericon;
    private TextView username;
    private TextView personsign;

    private RefreshData refreshData;
    /**
     * Y where the current drag began; 0 means no drag start is recorded.
     */
    private float DownY = 0;
    /**
     * Y of the previous move event, used to turn the icon by the distance moved since then.
     */
    private float lastY = -1;
    private ImageView rotationimage;
    private int RotationTop;
    /**
     * Resting measured height of the cover, the target and the baseline of the 1.2 threshold.
     */
    private int ImageViewHight;
    private int drawerHight;
    /**
     * While true, pulls neither stretch the cover nor move the icon.
     */
    private boolean isReFreshing = false;
    private ObjectAnimator rotationAnimator;
    private ImageView headimage;

    public ImageView getUsericon() {
        return usericon;
    }

    public void setUsericon(ImageView usericon) {
        this.usericon = usericon;
    }

    public ImageView getHeadimage() {
        return headimage;
    }

    public void setHeadimage(ImageView headimage) {
        this.headimage = headimage;
    }

    public CusListview(Context context) {
        super(context);
        InitHeadview(context);
    }

    public CusListview(Context context, AttributeSet attrs) {
        super(context, attrs);
        InitHeadview(context);
    }

    public CusListview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        InitHeadview(context);
    }


    public void InitHeadview(Context context) {
        mContext = context;
        // With a null root the header is inflated without parent layout params; addHeaderView
        // below attaches it.
        headview = LayoutInflater.from(context).inflate(R.layout.headview, null);
        username = (TextView) headview.findViewById(R.id.username);
        usericon = (ImageView) headview.findViewById(R.id.usericon);
        personsign = (TextView) headview.findViewById(R.id.qianming);
        headimage = (ImageView) headview.findViewById(R.id.head_image);
        // Tapping the cover opens the personal page through onClick.
        headimage.setOnClickListener(this);
        // Measured sizes exist only after layout. The listener removes itself so it runs once.
        // RotationTop records the icon's resting top.
        headimage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onGlobalLayout() {
                headimage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ImageViewHight = headimage.getMeasuredHeight();
                drawerHight = headimage.getDrawable().getIntrinsicHeight();
                // rotationimage is assigned only after this listener is registered, which works
                // because the callback runs after the first layout.
                RotationTop = rotationimage.getTop();
                Log.e("RotationTop", "RotationTop" + RotationTop);
            }
        });
        // Turns off the list's own edge glow; the pull feedback comes from the stretched cover.
        this.setOverScrollMode(OVER_SCROLL_NEVER);
        rotationimage = (ImageView) headview.findViewById(R.id.rotation_image);
        addHeaderView(headview);
    }

    public interface RefreshData {
        public void dosomething();
    }

    public void setRefreshListener(RefreshData refreshData) {
        this.refreshData = refreshData;
    }

    /**
     * true starts the spin; false clears the flag, stops the spin and lowers the icon back.
     */
    public void setIsRefreshing(boolean isRefresh) {
        isReFreshing = isRefresh;
        if (isReFreshing) {
            RotationImage();
        } else {
            resetRotaImage();
        }
    }

    public void setUsericonRes(int res) {
        usericon.setImageResource(res);
    }

    public void setUsericonUrl(String url) {
        // Hands the URL, the avatar view and the context to HttpUtil.loadimage.
        HttpUtil.loadimage(url, usericon, getContext(), false);

    }

    public void setUsername(String name) {
        username.setText(name);
    }

    public void setPersonsign(String sign) {
        personsign.setText(sign);
    }

    public void setHeadimageUrl(String url) {
        // Skips loading when ToolsUtil.getNullString(url) gives an empty string, leaving the
        // current cover.
        if(!ToolsUtil.getNullString(url).equals("")) {
            HttpUtil.loadimage(url, headimage, getContext(), false);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_image://进入个人主页
                intoMyHomePage();
                break;
        }
    }

    private void intoMyHomePage(){
        Intent intentp = new Intent(getContext(), PersonalActivity.class);
        Bundle bundlep = new Bundle();
        // Both values go in as strings; string concatenation turns a null icon into the text
        // "null".
        bundlep.putString("talentId", ""+ ToolsUtil.logininfo.getUserid());
        bundlep.putString("talentIcon",""+ToolsUtil.logininfo.getIcon());
        intentp.putExtras(bundlep);
        mContext.startActivity(intentp);
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY,
                                   int scrollX, int scrollY,
                                   int scrollRangeX, int scrollRangeY,
                                   int maxOverScrollX, int maxOverScrollY,
                                   boolean isTouchEvent) {
        // During a refresh the cover is not stretched and scrolling behaves as in a plain
        // ListView.
        if (isReFreshing) {
            return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
        }
        // A negative deltaY during a touch means pulling past the top; the cover grows by 30% of
        // it, e.g. deltaY -20 takes a 300 px cover to 306 px.
        if (isTouchEvent && deltaY < 0) {
                Log.e("overScrollBy", "deltaY" + deltaY + "\tmaxOverScrollY" + maxOverScrollY + "\tscrollY" + scrollY + "\tscrollRangeY" + scrollRangeY);
                int newHeight = (int) (headimage.getHeight() + Math.abs(deltaY * 0.3));
                headimage.getLayoutParams().height = newHeight;
                headimage.requestLayout();
        }

        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //记录按下时的位置
                DownY = ev.getY();
                lastY = DownY;
                break;
            case MotionEvent.ACTION_UP:
                //抬起时恢复状态
                DownY = 0;
                // Releasing during a refresh changes nothing; the refresh ends only through
                // setIsRefreshing(false).
                if (isReFreshing) {
                } else {
                    int currHeight = headimage.getHeight();
                    // With a resting height of 300 px, a release at 361 px gives 1.203 and starts
                    // a refresh, while 360 px gives exactly 1.2 and does not.
                    if (currHeight * 1.0f / (ImageViewHight) > 1.2) {
                        isReFreshing = true;
                        refreshData.dosomething();
                        RotationImage();
                    } else {
                        resetRotaImage();
                    }
                    // Springs the cover back whether or not a refresh started.
                    resetHeadImage(currHeight);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isReFreshing) {
                } else {
                    // If a move arrives with no recorded start, it becomes the start point.
                    if (DownY == 0) {
                        DownY = ev.getY();
                    }
                    if (DownY > 0 && lastY > 0) {
                        // Within 200 px of the start the icon follows the finger and turns;
                        // further away it only turns, e.g. going from y 500 to 510 turns it by -10
                        // degrees.
                        if (lastY > 0 && Math.abs(DownY - ev.getY()) < 200) {
                            rotationimage.animate().translationY((int) (ev.getY() - DownY)).setDuration(0).start();
                            rotationimage.animate().rotationBy((lastY - ev.getY())).setDuration(0).start();
                        } else {
                            rotationimage.animate().rotationBy((lastY - ev.getY())).setDuration(0).start();
                        }
                    }
                    lastY = ev.getY();
                }
                break;
        }
        // The list still gets every event, so normal scrolling and clicks go on.
        return super.onTouchEvent(ev);
    }

    public void RotationImage() {
        // The icon is parked 150 px down while it spins a full turn per second, repeating
        // until reset.
        rotationimage.animate().translationY(150).setDuration(0).start();
        // Any running spin is cancelled first, so repeated calls keep a single animator.
        if (rotationAnimator != null) {
            rotationAnimator.cancel();
        }
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(rotationimage, "rotation", 0f, 360f);
        rotationAnimator = objectAnimator;
        objectAnimator.setRepeatCount(Animation.INFINITE);
        objectAnimator.setDuration(1000);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setRepeatMode(ObjectAnimator.RESTART);
        objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The update listener only reads the current angle and changes nothing.
                float currProgress = (Float) animation.getAnimatedValue();
            }
        });
        objectAnimator.start();
    }

    public void resetRotaImage() {
        // Clears the flag as well, so a refresh can end from here directly.
        isReFreshing = false;
        if (rotationAnimator != null) {
            rotationAnimator.cancel();
            // Rotation stays at the angle where the cancel left it; only the vertical offset is
            // animated back.
            rotationAnimator = null;
        }
        rotationimage.animate().translationY(0).setDuration(500).start();

    }

    public void resetHeadImage(int currHeight) {
        // Needs ImageViewHight from the first layout; the cover's layout height is set on each
        // frame.
        ValueAnimator animator = ValueAnimator.ofInt(currHeight, ImageViewHight);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currHeight = (int) animation.getAnimatedValue();
                headimage.getLayoutParams().height = currHeight;
                headimage.requestLayout();
            }
        });
        animator.setDuration(500);
        // The overshoot takes a shrinking cover briefly below its resting height before it
        // settles.
        animator.setInterpolator(new OvershootInterpolator());
        animator.start();
    }

    /**
     * Animates the same height change as resetHeadImage, as a view Animation that gets each
     * frame's height from an IntEvaluator.
     */
    class ResetAnimation extends Animation {
        private ImageView imageView;
        private float startHeight;
        private float endHeight;
        private IntEvaluator mEvaluator;

        public ResetAnimation(ImageView headerIv, int startHeight, int endHeight) {
            this.imageView = headerIv;
            this.startHeight = startHeight;
            this.endHeight = endHeight;
            mEvaluator = new IntEvaluator();
            setDuration(500);
            setInterpolator(new OvershootInterpolator());
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            int currHeight = mEvaluator.evaluate(interpolatedTime, (int) startHeight, (int) endHeight);
            imageView.getLayoutParams().height = currHeight;
            imageView.requestLayout();
        }
    }


}
