package com.priratix.csda_as.oa.orgmessage.viewholder;

import android.view.View;
import android.widget.TextView;

import com.priratix.csda_as.R;

/**
 * A message row: its text, with the select box of the edit mode.
 */
public class ViewHolder1 extends BaseViewHolder {
    public TextView content;

    public ViewHolder1(View itemView) {
        super(itemView);
        content = (TextView) itemView.findViewById(R.id.message_content);
    }

    public void onBindData(String text) {
        content.setText(text);
    }
}
