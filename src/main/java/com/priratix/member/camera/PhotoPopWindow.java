/*
 * Full-screen popup offering three actions: take a photo, pick one from the album, or cancel. Each
 * photo choice closes the popup first and then hands off to the shared CropHelper. The activity
 * that CropHelper launches returns its result to the host activity, not to this window. Tapping
 * cancel or the background area (trans) only dismisses the popup.
 */
package com.priratix.member.camera;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.priratix.Tools.tool.ToolsUtil;
import com.priratix.cache.FileCache;
import com.priratix.csda_as.R;

public class PhotoPopWindow extends PopupWindow {
    private Button      take_photo, open_photo, cancel;
    private RelativeLayout trans;
    private CropHelper      mCropHelper = null;

    private Context mContext;

    /**
     * cutHelper must not be null, because both photo click handlers call it without a check.
     */
    public PhotoPopWindow(Context context, CropHelper cutHelper) {
        super(context);
        mContext = context;
        mCropHelper = cutHelper;
        init();
    }

    private void init() {

        // The layout is inflated with a null root, so sizes from its XML root are not applied;
        // width and height are set explicitly below instead.
        View view = LayoutInflater.from(mContext).inflate(R.layout.popwindow_photo, null);

        // 设置视图
        setContentView(view);
		/* 设置弹出窗体的宽和高 */
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可获得焦点
        setFocusable(true);

        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x55FFFFFF);
        // 设置弹出窗体的背景
        setBackgroundDrawable(dw);

        open_photo=(Button)view.findViewById(R.id.open_photo);
        open_photo.setOnClickListener(new View.OnClickListener() {
            /**
             * 打开相册
             */
            @Override
            public void onClick(View v) {
                clickInAlbum();
            }
        });

        take_photo=(Button)view.findViewById(R.id.take_photo);
        take_photo.setOnClickListener(new View.OnClickListener() {
            /**
             * 打开相机
             */
            @Override
            public void onClick(View v) {
                clickInCamera();
            }
        });

        cancel=(Button)view.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        trans=(RelativeLayout)view.findViewById(R.id.trans);
        trans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    public void clickInCamera() {
        // The camera path needs external storage. Without it, only a toast is shown and the popup
        // stays open. The album path has no such check.
        if (FileCache.ExistSDCard()) {
            dismiss();
            mCropHelper.startCamera();
        } else {

            ToolsUtil.Toast(mContext, "SD卡不存在");
        }
    }

    public void clickInAlbum() {
        // The popup is dismissed before launching the picker, so it is already gone when the user
        // returns.
        dismiss();
        mCropHelper.startAlbum();
    }
}
