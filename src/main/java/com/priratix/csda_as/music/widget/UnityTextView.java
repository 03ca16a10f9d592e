/*
 * Compound view that inflates a text-plus-icon layout into itself and applies optional styled
 * attributes to the text and icon. The three-argument constructor reads the attributes, inflates
 * the layout, hands both to initView and then recycles the attribute array. Attributes left unset
 * keep the layout's own values, because -1 is used as the "absent" default. setUnityText and
 * setUnityIcons change content after construction.
 */
package com.priratix.csda_as.music.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.tedcoder.wkvideoplayer.util.DensityUtil;
import com.priratix.csda_as.R;

/**
 * 自定义文本显示
 */
public class UnityTextView extends LinearLayout{

    private TextView mUnity_tv;
    private ImageView mUnity_iv;


    public UnityTextView(Context context) {
        this(context, null);
    }

    public UnityTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors funnel here, so attribute handling happens once. The array is
     * recycled only after initView has read every value.
     */
    public UnityTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UnityTextView);
        // attachToRoot is true, so the layout's children become children of this LinearLayout, and
        // the returned view is this instance.
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_unity_textview, this, true);
        initView(context, inflate, typedArray);
        typedArray.recycle();

    }

    public void setUnityText(String text){
        if (mUnity_tv != null)
        mUnity_tv.setText(text);
    }

    public void setUnityIcons(int resId){
        if (mUnity_iv!= null)
        mUnity_iv.setImageResource(resId);
    }
    /**
     * 初始化view，获取tv的属性设置，获取iv属性的设置
     * @param context
     * @param inflate
     * @param typedArray
     */
    private void initView(Context context, View inflate, TypedArray typedArray ) {


        mUnity_tv = (TextView) inflate.findViewById(R.id.unity_tv);
        // -1 marks an absent attribute. Dimensions come back in pixels, and the same value sets
        // both the minimum and maximum, which fixes the size.
        float textWidth = typedArray.getDimension(R.styleable.UnityTextView_unityTextWidth, -1);
        float textHeight = typedArray.getDimension(R.styleable.UnityTextView_unityTextHeight, -1);
        // -1 as an int is 0xFFFFFFFF, so an attribute of opaque white cannot be told apart from
        // "unset" and leaves the layout's color in place.
        int textColor = typedArray.getColor(R.styleable.UnityTextView_unityTextColor, -1);
        float textSize = typedArray.getDimension(R.styleable.UnityTextView_unityTextSize, -1);

        if (textWidth != -1) {
            mUnity_tv.setMinimumWidth((int) textWidth);
            mUnity_tv.setMaxWidth((int) textWidth);
        }

        if (textHeight != -1) {
            mUnity_tv.setMinimumHeight((int) textHeight);
            mUnity_tv.setMaxHeight((int) textHeight);
        }


        if (textColor != -1) {
            mUnity_tv.setTextColor(textColor);
        }


        if (textSize != -1) {
            // The pixel size is converted with DensityUtil.px2dip before the call, because
            // setTextSize(float) interprets its argument in scaled-pixel units, not raw pixels.
            mUnity_tv.setTextSize(DensityUtil.px2dip(context, textSize));
        }


        mUnity_iv = (ImageView) inflate.findViewById(R.id.unity_iv);
        // -1 again means "no icon attribute", so the layout's own image is kept.
        int iconsResource = typedArray.getResourceId(R.styleable.UnityTextView_unityIcon, -1);
        float iconsWidth = typedArray.getDimension(R.styleable.UnityTextView_unityIconWidth, -1);
        float iconsHeight = typedArray.getDimension(R.styleable.UnityTextView_unityIconHeight, -1);

        if (iconsResource != -1) {
            mUnity_iv.setImageResource(iconsResource);
        }

        if (iconsWidth != -1) {
            mUnity_iv.setMinimumWidth((int) iconsWidth);
            mUnity_iv.setMaxWidth((int) iconsWidth);
        }

        if (iconsHeight != -1) {
            mUnity_iv.setMinimumHeight((int) iconsHeight);
            mUnity_iv.setMaxHeight(inflate.getHeight());
        }
    }

}
