/*
 * Opens the OA message screen from the holder's context on any tap of the group row's message
 * entry; the tapped view is not read.
 */
package com.priratix.csda_as.home.yorghome.viewholder;

import android.content.Intent;
import android.view.View;
import com.priratix.csda_as.oa.orgmessage.view.SelectActivity;

/**
 * 消息 of the group row: opens the OA messages.
 */
public class MessageNoticeClickListener implements View.OnClickListener {
    private final ThreeHolder holder;

    public MessageNoticeClickListener(ThreeHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.context.startActivity(new Intent(holder.context, SelectActivity.class));
    }
}
