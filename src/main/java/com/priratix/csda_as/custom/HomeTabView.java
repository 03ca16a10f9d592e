/*
 * A tab item for a home bar, combining an icon, a title and a message badge area inflated from one
 * layout. All constructors chain to the three-argument one, which inflates the layout, binds the
 * child views and then applies the HomeTabView styleable attributes for the icon and the text.
 * After construction, the public setters change the icon, the title text, size and colour, and the
 * badge text and visibility.
 */
package com.priratix.csda_as.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.tedcoder.wkvideoplayer.util.DensityUtil;
import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.zhy.autolayout.AutoRelativeLayout;

public class HomeTabView extends AutoRelativeLayout {

    private ImageView mTabIcon;

    private TextView mTabText;

    private Bitmap mBitmap;

    private FrameLayout meaasge_area;

    private TextView meaasge_tv;

    public HomeTabView(Context context) {

        // Delegates with null attributes, so the attribute loop finds no values and the layout
        // defaults stay.
        this(context, null);

    }

    public HomeTabView(Context context, AttributeSet attrs) {

        this(context, attrs, 0);

    }

    public HomeTabView(Context context, AttributeSet attrs, int defStyleAttr) {

        // Inflating with attachToRoot true returns this view itself, so the child views end up as
        // direct content of the tab.
        super(context, attrs, defStyleAttr);

        //获取布局服务，将自定义布局设置给自定义控件

        LayoutInflater inflater = LayoutInflater.from(context);

        //加载组合控件xml布局,将R.layout.item_hometag添加到其父容器HomeTabView中

        View view = inflater.inflate(R.layout.item_hometag, this, true);

        //将组合控件的逻辑由代码的方式写在控件的构造方法中

        bindView(view);

        //获取自定义属性值

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HomeTabView);
        //检索此类的属性的数量
        int indexCount = ta.getIndexCount();

        //根据获取的属性类型设置UI各个组件的显示

        for (int i = 0; i < indexCount; i++) {

            //根据属性下标获取属性id

            int index = ta.getIndex(i);

            // The index is a position within R.styleable.HomeTabView, so the order of attributes
            // in that declaration decides which one counts as the icon (0) and which as the text
            // (1).
            switch (index) {

                case 0: //图标属性
                         //返回指定索引关联的值的绘制
                     BitmapDrawable drawable = (BitmapDrawable) ta.getDrawable(index);

                    if (drawable != null) {

                        //将当前属性对应的图片设置给ImageView

                       mBitmap=drawable.getBitmap();

                        mTabIcon.setImageBitmap(mBitmap);

                    }

                    break;

                case 1: //文字属性
                    if(ta.getString(index) != null) {
                     mTabText.setText(ta.getString(index));

                    // The text size is applied only when the text attribute is present, so a tab
                    // without it keeps the size from its layout.
                    mTabText.setTextSize(DensityUtil.px2sp(context,15));
                    }
                    break;
            }

        }

        // Returns the TypedArray to the system; ta must not be read after this.
        ta.recycle();

    }

    /**
     * 获取视图对象的方法
     *
     * @param view
     *            视图对象
     */

    private void bindView(View view) {

        //获取自定义组合控件需要显示的视图对象

        mTabIcon = (ImageView) view.findViewById(R.id.tab_icon);

        mTabText = (TextView) view.findViewById(R.id.tab_txt);

        // The inflated root is this view, so searching this or the returned view finds the same
        // children.
        meaasge_area = (FrameLayout)findViewById(R.id.meaasge_area);

        meaasge_tv = (TextView)findViewById(R.id.tabmeaasge_tv);
    }

    /*

     * 提供给外界设置Tab图标显示的方法

     */

    public void setTabIcon(int resId) {

        mTabIcon.setImageResource(resId);

    }

    /*

     * 提供给外界设置Tab标题

     */

    public void setTabText( String tabTxt) {
        mTabText.setText(tabTxt);
        // Also resets the text size, scaled by ToolsUtil.screenParams, overriding the size set
        // from attributes.
        mTabText.setTextSize(DensityUtil.px2dip(getContext(),30*ToolsUtil.screenParams.getScale()));


    }

    /*
    * 字体颜色
    *
    * */

    public void setTabTextColor(int color){
        mTabText.setTextColor(color);
    }




    public void setMessageText(String meaasge){
        meaasge_tv.setText(meaasge);
    }

    /**
     * GONE removes the whole badge frame from the layout rather than just blanking its text.
     */
    public void setMessageVisiable(boolean isvisiable){
        if(isvisiable){
            meaasge_area.setVisibility(View.VISIBLE);
        }else {
            meaasge_area.setVisibility(View.GONE);
        }
    }

}
