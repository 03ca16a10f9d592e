/*
 * Builds a horizontally scrolling row of text tabs with an underline image that marks the selected
 * tab. A constructor inflates the layout and finds the scroll view, the tab row and the underline.
 * intiData then passes the titles to InitView, which rebuilds one tab per title and sizes the
 * underline. Tapping a tab, or calling setMenuSelected, recolours the old and new titles, moves
 * the underline, scrolls the row and reports the index to the MenuClickListener. The click
 * handlers share preposition as the selected index and use Item_width as the tab width for every
 * offset.
 */
package com.custom.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.priratix.Tools.tool.ToolsUtil;
import com.priratix.csda_as.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 课程的筛选框
 */
public class CustomHorizonScrollview extends LinearLayout {

    private LinearLayout mLinearLayout;//可以滑动的view
    private HorizontalScrollView scrollView;
    private Context context;
    private ImageView mImageView;
    /**
     * Width of one tab in pixels, read from the first tab's layout params in InitView; it stays
     * zero until then.
     */
    private int Item_width;
    private MenuClickListener menuclicklistener;
    private List<String> menulist = new ArrayList<>();
    private RelativeLayout[] layout;
    /**
     * Index of the selected tab; InitView resets it to 0 and each click replaces it.
     */
    private int preposition = 0;
    public CustomHorizonScrollview(Context context) {
        super(context);
        this.context = context;
        // The inflated layout must contain hsv_view, hsv_content and xiahuaxian, because the casts
        // and the later calls rely on all three.
        View view = View.inflate(context, R.layout.view_horizonscrollview, null);
        scrollView = (HorizontalScrollView) view.findViewById(R.id.hsv_view);
        mLinearLayout = (LinearLayout) view.findViewById(R.id.hsv_content);
        mImageView = (ImageView) view.findViewById(R.id.xiahuaxian);
        addView(view);//把自定义类和view关联起来
    }

    public CustomHorizonScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
        //这里基本要写点东西。。。什么都不写会导致取不到view
        this.context = context;
        View view = View.inflate(context, R.layout.view_horizonscrollview, null);
        scrollView = (HorizontalScrollView) view.findViewById(R.id.hsv_view);
        mLinearLayout = (LinearLayout) view.findViewById(R.id.hsv_content);
        mImageView = (ImageView) view.findViewById(R.id.xiahuaxian);
        addView(view);
    }

    public CustomHorizonScrollview(Context context, AttributeSet attrs, int defstyle) {
        super(context, attrs, defstyle);
        this.context = context;
        View view = View.inflate(context, R.layout.view_horizonscrollview, null);
        scrollView = (HorizontalScrollView) view.findViewById(R.id.hsv_view);
        mLinearLayout = (LinearLayout) view.findViewById(R.id.hsv_content);
        mImageView = (ImageView) view.findViewById(R.id.xiahuaxian);
        addView(view);
    }
    /**
     * 数据放到该HorizontalScrollView控件上
     */
    public void intiData(ArrayList<String> ml, Activity mactivity) {
        this.menulist = ml;
        // A null or empty list returns here and leaves any tabs built earlier on screen.
        if (menulist == null ||menulist.size() == 0) return;
        InitView(mactivity);
    }
    public void set_xiahuaxian_height(){
        // The cast requires the underline's parent in the inflated layout to be a RelativeLayout,
        // and layout[0] must exist, so this only works after InitView. For example, tabs 270 px
        // wide give an underline 232 px wide and 7 px tall, inset 19 px on the left, which leaves
        // 19 px free on each side of the first tab.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
        layoutParams.height = 7;
        layoutParams.width = layout[0].getLayoutParams().width - 38;
        layoutParams.setMargins(19, 0, 0, 0);
        mImageView.setLayoutParams(layoutParams);
    }


    public void InitView(Activity mactivity) {
        int mScreenWidth = ToolsUtil.screenParams.getWidth();
        int mScreenHight = ToolsUtil.screenParams.getHeight();
        final TextView[] textview = new TextView[menulist.size()];
        // Removing the old tabs, resetting the selection and clearing the underline's animation
        // lets InitView run again with a new list.
        mLinearLayout.removeAllViews();
        preposition = 0;
        mImageView.clearAnimation();
        layout = new RelativeLayout[menulist.size()];
        for (int i = 0; i < menulist.size(); i++) {
            layout[i] = new RelativeLayout(mactivity);
            textview[i] = new TextView(mactivity);
            textview[i].setText(menulist.get(i));
            if (i == 0) {
                textview[i].setTextColor(getResources().getColor(R.color.main_checked_txt));
            } else {
                textview[i].setTextColor(Color.WHITE);
            }
            textview[i].setSingleLine();//限制只有一行
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params1.addRule(RelativeLayout.CENTER_IN_PARENT);
            layout[i].addView(textview[i], params1);
            // Each tab gets a fixed size of a quarter of the screen width by a thirteenth of the
            // screen height, so four tabs fill the visible row; on a 1080x1920 screen that is
            // 270x147 px.
            mLinearLayout.addView(layout[i], mScreenWidth / 4, mScreenHight / 13);
            // The tag carries the tab's index so the shared click logic can tell which tab was
            // tapped.
            layout[i].setTag(i);
            layout[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   // Keeps the old index before preposition is overwritten, because the underline
                   // must start its move from the old tab.
                   int prepos =  preposition;
                    textview[prepos].setTextColor(Color.WHITE);
                    layout[preposition].setBackgroundResource(0);
                    preposition = (int) v.getTag();
                    textview[preposition].setTextColor(getResources().getColor(R.color.main_checked_txt));
                    float despositionX = preposition * Item_width;
                    // The underline moves from the old tab's offset to the new one's. With
                    // Item_width 270 and a zero pivot, going from tab 1 to tab 3 translates from
                    // 270 to 810 px.
                    Animation animation = new TranslateAnimation(mImageView.getPivotX() + prepos* Item_width, despositionX, mImageView.getPivotY(), mImageView.getPivotY());
                    if (animation != null) {
                        animation.setFillAfter(true);// 动画终止时停留在最后一帧，不然会回到没有执行前的状态
                        animation.setDuration(0);// 动画持续时间，单位为毫秒,
                        mImageView.startAnimation(animation);
                    }
                    set_xiahuaxian_height();
                    // Scrolls so the selected tab sits third from the left: tab 5 at 270 px
                    // scrolls to 810. The negative targets for tabs 0 and 1 are clamped to the
                    // left edge.
                    scrollView.smoothScrollTo((preposition - 2) * Item_width, 0);
                    // Nothing checks for null here, so a listener must be set before any tab is
                    // clicked.
                    menuclicklistener.onclick(preposition);
                }
            });
        }
        // addView with explicit sizes stores the width in the params, so the width can be read
        // here before any layout pass.
        Item_width = layout[0].getLayoutParams().width;
        set_xiahuaxian_height();
    }


    public MenuClickListener getMenuclicklistener() {
        return menuclicklistener;
    }

    public void setMenuclicklistener(MenuClickListener menuclicklistener) {
        this.menuclicklistener = menuclicklistener;
    }

    public interface MenuClickListener {
        public void onclick(int position);
    }


    public void setMenuSelected(int positon) {
        Toast.makeText(context,"以及点击",Toast.LENGTH_SHORT);
        // Runs the same click handler as a tap, so the listener is notified as well; positon must
        // index a tab built by InitView.
        layout[positon].performClick();
    }

    public int getMenuSelected() {
        return preposition;
    }
}
