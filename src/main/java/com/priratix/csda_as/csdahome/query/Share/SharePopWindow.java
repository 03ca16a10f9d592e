/*
 * Shows a share popup built from the popwindow_share layout over a half-transparent white
 * background. The constructor stores the context and then calls init, which inflates the layout
 * and sets focus and background. It looks up the five share buttons and wires only the R.id.trans
 * layout, which closes the popup when tapped.
 */
package com.priratix.csda_as.csdahome.query.Share;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.priratix.csda_as.R;
import com.priratix.csda_as.member.camera.CropHelper;

public class SharePopWindow extends PopupWindow {
    /**
     * Kept so init can inflate the layout; it is set before init runs.
     */
    private Context mContext;
    public SharePopWindow(Context context, CropHelper path_sd) {
        super(context);
        mContext = context;
        init();
    }

    private void init() {
        //加载弹出框的布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.popwindow_share,null);
        // The inflated view becomes the whole popup, so every lookup below must search this view
        // rather than an activity.
        setContentView(view);
        //点击外部可以让其消失
        setFocusable(true);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x55ffffff);
        setBackgroundDrawable(dw);
        //初始化控件
        Button button=(Button)view.findViewById(R.id.circleoffriends);
        Button button1=(Button)view.findViewById(R.id.wechat);
        Button button2=(Button)view.findViewById(R.id.qq);
        Button button3=(Button)view.findViewById(R.id.zone);
        Button button4=(Button)view.findViewById(R.id.weibo);
        // Tapping this layout is the one handler set here, so it is the in-popup way to close it.
        RelativeLayout trans=(RelativeLayout) view.findViewById(R.id.trans);
        trans.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                dismiss();//消失
            }
        });
    }

}
