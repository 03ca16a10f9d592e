/*
 * Shows a focusable share popup whose content is inflated from the popwindow_share layout over a
 * mostly transparent white background. The constructor stores the context before calling init,
 * because init inflates the view with it. Tapping the trans layout dismisses the popup.
 */
package com.priratix.find.Share;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.priratix.csda_as.R;
import com.priratix.member.camera.CropHelper;

public class SharePopWindow extends PopupWindow {

    private Context mContext;

    public SharePopWindow(Context context, final CropHelper cropHelper) {
        super(context);
        // Must be set before init runs, because init inflates the layout through this context.
        mContext = context;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.popwindow_share, null);
        setContentView(view);
        setFocusable(true);
        // ARGB colour with alpha 0x55 out of 0xFF over white, so what lies behind the popup stays
        // visible through it.
        ColorDrawable dw = new ColorDrawable(0x55FFFFFF);
        setBackgroundDrawable(dw);
        Button circleOfFriendsButton = (Button)view.findViewById(R.id.circleoffriends);
        Button wechatButton = (Button) view.findViewById(R.id.wechat);
        Button qqButton = (Button) view.findViewById(R.id.qq);
        Button zoneButton = (Button) view.findViewById(R.id.zone);
        Button weiboButton = (Button) view.findViewById(R.id.weibo);
        RelativeLayout trans = (RelativeLayout)view.findViewById(R.id.trans);
        trans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

}
