/*
 * Builds a horizontally scrolling tab strip: a layout inflated into this LinearLayout holds a
 * scroll view, a row container and an underline image. intiData stores the titles and builds one
 * RelativeLayout per title, each a quarter of the screen wide and a thirteenth of it tall, with
 * the first one highlighted. Clicking an item recolours the old and new text, jumps the underline
 * to the new slot, scrolls the strip and calls the MenuClickListener with the index.
 * setMenuSelected selects an item in code by running the same click path, and getMenuSelected
 * returns the index.
 */
package com.priratix.csda_as.custom;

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

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.tool.ToolsUtil;

import java.util.ArrayList;
import java.util.List;

public class CustomHorizonScrollview extends LinearLayout {
    private Context       context;
    private HorizontalScrollView scrollView;
    private LinearLayout mLinearLayout;
    private ImageView mImageView;
    private List<String> menulist = new ArrayList<>();
    /**
     * Pixel width of one slot, taken from the first item's layout params after building.
     */
    private int Item_width;//菜单宽度
    /**
     * Index of the selected item; the click handler uses it to un-highlight the old item.
     */
    private int preposition = 0;//上一个菜单
    private MenuClickListener menuclicklistener;
    /**
     * One slot per title, indexed like menulist.
     */
    private RelativeLayout[] layout ;//RelativeLayout数组对象






    public CustomHorizonScrollview(Context context) {
        super(context);
        this.context=context;
        View view = View.inflate(context, R.layout.view_horizonscrollview, null);
        scrollView = (HorizontalScrollView) view.findViewById(R.id.hsv_view);
        mLinearLayout = (LinearLayout) view.findViewById(R.id.hsv_content);
        mImageView=(ImageView) view.findViewById(R.id.xiahuaxian);
        addView(view);
    }

    public CustomHorizonScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        View view = View.inflate(context, R.layout.view_horizonscrollview, null);
        scrollView = (HorizontalScrollView) view.findViewById(R.id.hsv_view);
        mLinearLayout = (LinearLayout) view.findViewById(R.id.hsv_content);
        mImageView=(ImageView) view.findViewById(R.id.xiahuaxian);
        addView(view);
    }

    /**
     * Only calls super and inflates nothing, so the other methods need one of the first two
     * constructors.
     */
    public CustomHorizonScrollview(Context context, AttributeSet attrs, int defstyle) {
        super(context, attrs, defstyle);
    }

    public void intiData(ArrayList<String> menulist,Activity activity)
    {
        // The list is stored before the check, but a null or empty one returns without rebuilding,
        // so the old items stay shown.
        this.menulist=menulist;
        if(menulist==null || menulist.size()==0)
        {
            return;
        }
        InitView(activity);
    }

    public void set_xiahuaxian_height()
    {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
        layoutParams.height=7;
        // The underline is 7 px tall and 19 px in from each side of its slot, e.g. a 270 px slot
        // gives 232 px.
        layoutParams.width=layout[0].getLayoutParams().width-38;
        layoutParams.setMargins(19,0,0,0);
        mImageView.setLayoutParams(layoutParams);
    }
    public void InitView(Activity activity)
    {
        final int mScreenWidth = ToolsUtil.screenParams.getWidth();
        final int mScreenHight = ToolsUtil.screenParams.getHeight();
        final TextView[] textview = new TextView[menulist.size()];
        // Old items are cleared and the selection reset to 0, so rebuilding starts fresh.
        mLinearLayout.removeAllViews();
        mImageView.clearAnimation();
        preposition = 0;
        layout=new RelativeLayout[menulist.size()];//RelativeLayout数组对象

        for(int i=0;i<menulist.size();i++)
        {
            layout[i]=new RelativeLayout(activity);
            textview[i]=new TextView(activity);
            textview[i].setText(menulist.get(i));
            if(i==0)
            textview[i].setTextColor(getResources().getColor(R.color.main_checked_txt));
            else
                textview[i].setTextColor(Color.WHITE);
            textview[i].setSingleLine();
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            layout[i].addView(textview[i], params);
            // Slot size comes from the screen, e.g. 1080 by 1920 gives 270 by 147 px.
            mLinearLayout.addView(layout[i],mScreenWidth/4,mScreenHight/13);
            // The tag carries the index the click handler reads back.
            layout[i].setTag(i);

            //为RelativeLayout张贴监听器
            layout[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The old index is kept because preposition is overwritten below but is still
                    // needed as the animation's start.
                    int prepos = preposition;
                    textview[prepos].setTextColor(Color.WHITE);
                    //将以前的radiobutton所对应的RelativeLayout的背景设置为空
                    layout[preposition].setBackgroundResource(0);
                    //记录当前单击的菜单位置
                    preposition=(Integer)v.getTag();
                    //将当前的文本类型对象的文本颜色设置为选中颜色
                    textview[preposition].setTextColor(getResources().getColor(R.color.main_checked_txt));
                    //获取被选中菜单的下划线的位置
                    float despositionX = preposition*Item_width;

                    // Goes from the old slot's offset to the new slot's; with zero duration and
                    // fill-after the underline jumps there and stays.
                    Animation animation = new TranslateAnimation(mImageView
                            .getPivotX() + Item_width*prepos,
                            despositionX,mImageView.getPivotY(), mImageView
                            .getPivotY());
                    if (animation != null) {
                        animation.setFillAfter(true);
                        animation.setDuration(0);
                        mImageView.startAnimation(animation);
                    }
                    set_xiahuaxian_height();
                    // Scrolls so the chosen slot sits third from the left, e.g. item 3 with 270 px
                    // slots scrolls to 270; negative targets for items 0 and 1 are clamped to 0 by
                    // the scroll view.
                    scrollView.smoothScrollTo((preposition-2)*Item_width,0);
                    // Runs on every click, re-clicks of the selected item included, and needs a
                    // listener set first.
                    menuclicklistener.onclick(preposition);
                }
            });
        }
        //计算出菜单宽
        Item_width=layout[0].getLayoutParams().width;
        set_xiahuaxian_height();
    }



    /*
    * 获取菜单点击实现接口
    * */
    public MenuClickListener getMenuclicklistener() {
        return menuclicklistener;
    }

    /*
    * 设置菜单点击事件消息
    *  */
    public void setMenuclicklistener(MenuClickListener menuclicklistener) {
        this.menuclicklistener = menuclicklistener;
    }
    /*
    * 设置被选中的Menu
    *  */
    public void setMenuSelected(int position)
    {
        Toast.makeText(context,"以及点击",Toast.LENGTH_SHORT);
        // Runs the full click path, listener call included; position must be a valid index into
        // the built items.
        layout[position].performClick();
    }

    /*
    * 获取被选中的Menu
    * */
    public int getMenuSelected()
    {
        return preposition;
    }
    /*
    * 菜单点击事件
    *  */
    public interface MenuClickListener
    {
        void onclick(int position);
    }

}
