/*
 * Builds a carousel as a RelativeLayout: a ViewPager inflated from a layout, given a zoom-out page
 * transformer and sized to 81% of screen width, plus a row of indicator dots pinned to the bottom.
 * setViewPageViews installs the pages and treats the first and last entries as edge pages: there
 * are two fewer dots than pages, and landing on an edge jumps without animation to the real page
 * on the other side. A worker thread sleeps changeTime, then posts the next index to pagerHandler,
 * which turns the page on the UI thread. Touches on the pager pause the worker through isContinue.
 * TempStop makes the handler drop one message after an edge jump, and stop() ends the loop once
 * its current sleep ends.
 */
package com.priratix.csda_as.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Utils.Transformer.ZoomOutPageTransformer;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class AnimationViewPage extends RelativeLayout implements Runnable {
    private ViewPager viewPager;
    private List<View> views;
    private LinearLayout viewDots;
    /**
     * Index of the page last selected, written on the UI thread and read by the worker, hence
     * volatile.
     */
    private volatile int position = 0;
    /**
     * Cleared while a finger is down or moving on the pager; the worker posts nothing while it is
     * false.
     */
    private volatile boolean isContinue = true;
    /**
     * Milliseconds the worker sleeps between automatic page turns.
     */
    private long changeTime = 3500;
    /**
     * dotsSpacing and circleRadio are in dp and converted with dpTopx.
     */
    private int dotsSpacing = 2;// 记点之间的间距
    private int circleRadio = 6;// 圆点大小
    private List<ImageView> dots;

    /**
     * Loop condition of the worker; cleared by stop(), set again by start().
     */
    private volatile boolean isAlive = true;// 是否销毁线程

    private int gravity = Gravity.CENTER_HORIZONTAL;

    /**
     * Set when onPageSelected jumps off an edge page; the handler then drops the next message and
     * clears it.
     */
    private boolean TempStop = false;
    private Thread autoThread;
    public AnimationViewPage(Context context) {
        this(context, null);
    }

    public AnimationViewPage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimationViewPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Each constructor ends here, so every instance gets the inflated pager with a
        // ZoomOutPageTransformer.
        initTransformerView(new ZoomOutPageTransformer());
    }

    /**
     * Builds a plain ViewPager that fills the parent, as an alternative to inflating one, and adds
     * the same bottom dot row as initTransformerView.
     */
    private void initView() {
        Log.e("initView", "viewpager构造函数执行。。。。。。。。。。。。");
        viewPager = new ViewPager(getContext());

        LayoutParams viewPagerlp = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        super.addView(viewPager, viewPagerlp);

        viewDots = new LinearLayout(getContext());
        LayoutParams viewDotslp = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        viewDotslp.addRule(ALIGN_PARENT_BOTTOM);
        viewDotslp.bottomMargin = dpTopx(5);

        viewDots.setGravity(gravity);

        addView(viewDots, viewDotslp);
    }


    private void initTransformerView(ViewPager.PageTransformer transformer) {
        // With a null root the inflated pager may have no layout params, which is why lp is
        // checked for null below.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.transform_view, null);

        viewPager = (ViewPager)view.findViewById(R.id.viewPager);
        viewPager.setPageTransformer(true, transformer);
        LayoutParams viewPagerlp = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        // The pager is narrower than the screen, e.g. 1080 px wide gives (int) 874.8 = 874 px.
        int width = (int)(getResources().getDisplayMetrics().widthPixels * 0.81f);
        ViewGroup.LayoutParams lp = viewPager.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        else {
            lp.width = width;
        }
        viewPager.setLayoutParams(lp);

        // Touches anywhere on this layout, including the strips beside the narrower pager, are
        // handed to the pager so they still scroll it.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return viewPager.dispatchTouchEvent(motionEvent);
            }
        });
        super.addView(view, viewPagerlp);

        viewDots = new LinearLayout(getContext());
        LayoutParams viewDotslp = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        viewDotslp.addRule(ALIGN_PARENT_BOTTOM);
        // Lifts the dot row 5 dp off the bottom edge.
        viewDotslp.bottomMargin = dpTopx(5);

        viewDots.setGravity(gravity);

        addView(viewDots, viewDotslp);
    }

    /**
     * 设置页面视图
     *
     * @param views 页面视图
     * @param conti viewpage是否自动切换
     */
    public void setViewPageViews(List<View> views, boolean conti) {
        // 图片不能为空
        if (views == null || views.size() == 0) {
            // A null or empty list leaves the current pages, dots and worker as they are.
            return;
        }
        ;
        this.views = views;
        // Edge pages get no dot, e.g. 5 views give 3 dots; with 2 or fewer views the loop in
        // addDots adds none.
        addDots(views.size() - 2);
        // Keeps up to three pages on each side attached, so neighbours stay visible beside the
        // narrower pager.
        viewPager.setOffscreenPageLimit(3);

        // 图片适配器
        final CustomerViewPageAdapter adapter = new CustomerViewPageAdapter();
        viewPager.setAdapter(adapter);
        // Removes listeners from earlier calls so they don't stack up.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                int pos;
                AnimationViewPage.this.position = position;
                // With 5 views: item 0 jumps to item 3 and lights dot 2; item 4 jumps to item 1
                // and lights dot 0; items 1 to 3 light dots 0 to 2.
                if (position == 0) {// 向右滑动到开头，跳转到倒数第二个页面
                    pos = views.size() - 2 - 1;
                    viewPager.setCurrentItem(adapter.getCount()-2, false);
                    TempStop = true;
                    ChangeDotsStatus(pos);
                } else if (position == views.size() - 1) {// 向左滑到末尾，跳转到第二个页面
                    pos = 0;
                    viewPager.setCurrentItem(1, false);
                    TempStop = true;
                    ChangeDotsStatus(pos);
                } else {// 滑动
                    pos = position-1;
                    ChangeDotsStatus(pos);
                }

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        // 图片三种状态，为避免冲突在down状态停止传动，在up状态恢复自动滚动
        viewPager.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Down and move pause the worker; up and every other action, such as cancel,
                // resume it.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        isContinue = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        isContinue = false;
                        break;
                    case MotionEvent.ACTION_UP:
                        isContinue = true;
                        break;
                    default:
                        isContinue = true;
                        break;
                }
                // Returning false lets the pager still handle the touch itself.
                return false;
            }
        });
        // Opens on item 1, the first real page, matching dot 0 lit by addDots.
        viewPager.setCurrentItem(1, false);
        // A worker is started only when none is running, so repeated calls reuse the live thread.
        if (conti && (autoThread == null || !autoThread.isAlive())) {
            autoThread = new Thread(this);
            autoThread.start();
        }
    }

    /**
     * Lights only dot pos; a pos outside 0 to dots.size()-1 leaves every dot unlit.
     */
    private void ChangeDotsStatus(int pos) {
        for (int i = 0; i < dots.size(); i++) {
            if(pos==i){
                dots.get(i).setBackgroundResource(R.drawable.round_selected);
            }else{
                dots.get(i).setBackgroundResource(R.drawable.round_no_selected);
            }
        }
    }

    /**
     * 添加点,默认第一个点被选中
     */
    private void addDots(int size) {
        // Old dots are removed so calling setViewPageViews again doesn't append a second row.
        if (viewDots.getChildCount() > 0) {
            viewDots.removeAllViews();
        }
        dots = new ArrayList<ImageView>();
        for (int i = 0; i < size; i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    dpTopx(circleRadio), dpTopx(circleRadio));
            params.setMargins(dpTopx(dotsSpacing), 0, dpTopx(dotsSpacing), 0);
            dot.setLayoutParams(params);
            if (i == 0) {
                dot.setBackgroundResource(R.drawable.round_selected);
            } else {
                dot.setBackgroundResource(R.drawable.round_no_selected);
            }
            dots.add(dot);
            viewDots.addView(dot);
        }
    }

    @Override
    public void run() {
        // Each pass sends the page after the one shown to the UI thread, because the pager may
        // only be changed there. position is set only by onPageSelected, so the timer goes on
        // from the page shown, one the user swiped to included, and never sends it again.
        while (isAlive) {
            try {
                // An interrupt is swallowed; only isAlive ends the loop.
                Thread.sleep(changeTime);
            } catch (InterruptedException e) {
            }
            if (isAlive && isContinue) {
                // With 5 views, from item 3 this posts 4, the edge page, and onPageSelected then
                // jumps to item 1.
                pagerHandler.sendEmptyMessage((position + 1) % views.size());
            }
        }

    }

    /**
     * 根据手机分辨率从DpTopx
     */
    private int dpTopx(int dp) {
        final float scale = getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel, e.g. 6 dp at density 3 gives (int) 18.5 = 18 px.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 激活线程
     */
    public void start() {
        // Starts a new worker running the same loop; the thread is not stored in autoThread.
        isAlive = true;
        new Thread(this).start();
    }

    /**
     * 销毁线程
     */
    public void stop() {
        // Only clears the flag, so the worker exits after its current sleep, up to changeTime
        // later.
        isAlive = false;
    }

    /**
     * 图片跳转
     */
    Handler pagerHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            // A message is dropped if an identical index is still queued behind it, or once after
            // an edge jump; in both cases the page is not changed.
            if (pagerHandler.hasMessages(msg.what) || TempStop) {
                TempStop = false;
                super.handleMessage(msg);
                return;
            }

            viewPager.setCurrentItem(msg.what,true);
            super.handleMessage(msg);
        }

    };

    /**
     * Serves the views list itself as the pages, one view per position.
     */
    class CustomerViewPageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return views == null ? 0 : views.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // A view can have only one parent, so it is detached from any earlier container before
            // being added.
            if (views.get(position).getParent() != null) {
                ((ViewGroup)views.get(position).getParent()).removeView(views.get(position));
            }

            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view instantiateItem added for this position.
            container.removeView(views.get(position));
        }

    }

}
