/*
 * Shows one home-screen row with two actions and an unread-message badge. The constructor binds
 * the annotated TextViews through ButterKnife and keeps the item's Context, and bindData uses both
 * on each bind. bindData sets the badge from HomeItem.messageCount and attaches the click
 * handlers. Tapping the action text runs openGroupEntryOrLogin, which either starts LoginActivity
 * or opens a GroupSelectDialog whose callback gets a Bundle marking the entry as coming from a
 * group. Tapping the message notice text goes to MessageNoticeClickListener.
 */
package com.priratix.csda_as.home.yorghome.viewholder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priratix.csda_as.R;
import com.priratix.csda_as.base.adapter.holder.BaseViewHolder2;
import com.priratix.csda_as.circle.util.GroupSelectDialog;
import com.priratix.csda_as.home.yorghome.adapter.HomeItem;
import com.priratix.csda_as.home.yorghome.item.ThreeHolderData;
import com.priratix.csda_as.login.LoginActivity;
import com.priratix.csda_as.tools.tool.TitleStyler;
import com.priratix.csda_as.Tools.tool.ToolsUtil;

public class ThreeHolder extends BaseViewHolder2<ThreeHolderData, HomeItem> {



    @Override
    public void bindData(ThreeHolderData threeHolderData, int position, HomeItem data) {
        String messageCount = data.messageCount;

        TitleStyler.applyStyle(context, showLearnResultTv, R.mipmap.zhanshi, 60, 60, 20, 0);
        showLearnResultTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGroupEntryOrLogin();
            }
        });
        // The badge is hidden when the count normalizes to an empty string, and also when it
        // parses to zero or less. For example, "3" shows "3" and "0" hides it. A non-numeric count
        // makes Integer.valueOf throw NumberFormatException.
        if ("".equals(ToolsUtil.getNullString(messageCount))) {
            orgMessageTv.setVisibility(View.GONE);
        } else {
            if(Integer.valueOf(messageCount)>0) {
                orgMessageTv.setText(messageCount);
                orgMessageTv.setVisibility(View.VISIBLE);
            }else{
                orgMessageTv.setVisibility(View.GONE);
            }
        }
        // The notice text has no bound field, so it is looked up by id again on every bind.
        TextView tv = (TextView) findViewById(R.id.message_notice_tv);
        TitleStyler.applyStyle(context, tv, R.mipmap.icons_message, 60,60,20,0);
        tv.setOnClickListener(new MessageNoticeClickListener(this));
    }

    /**
     * 跳转至群组页面
     */
    final void openGroupEntryOrLogin() {
        // A user who is not logged in is sent to the login screen and gets no dialog.
        if (!ToolsUtil.logininfo.isLogin()) {
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
        } else {
            final GroupSelectDialog mGroupSelectDialog = new GroupSelectDialog(
                    context);
            Bundle bundle = new Bundle();
            // GroupSelectCallback receives this extra, ENTRY_TYPE_FROM set to GROUP, together with
            // the holder.
            bundle.putString(
                    "ENTRY_TYPE_FROM",
                    "GROUP");
            mGroupSelectDialog.setCallback(new GroupSelectCallback(this, bundle));
            mGroupSelectDialog.show();
        }
    }

    @BindView(R.id.show_action_tv)
    TextView showLearnResultTv;

    @BindView(R.id.message_count_tv)
    TextView orgMessageTv;

    Context context;
    public ThreeHolder(View itemView) {
        super(itemView);
        // The fields must be bound here, before any bindData call reads showLearnResultTv or
        // orgMessageTv.
        ButterKnife.bind(this,itemView);
        context = itemView.getContext();
    }
}
