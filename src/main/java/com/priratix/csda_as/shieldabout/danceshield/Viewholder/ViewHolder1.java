/*
 * Caches the child views of one list row. The constructor looks each child up by id once and casts
 * it, so binding code reads the public fields instead of searching the view tree again.
 */
package com.priratix.csda_as.shieldabout.danceshield.Viewholder;

import android.view.View;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.shieldabout.danceshield.custome.CustomerTextview;
import com.priratix.csda_as.shieldabout.danceshield.custome.RaiseNumberAnimTextView;

public class ViewHolder1 extends BaseHolder {
    public TextView left_text;
    public CustomerTextview right_text;
    public RaiseNumberAnimTextView shield_count;
    public TextView detail;
    public TextView record;
    public TextView shield_title;

    public ViewHolder1(View itemView) {
        super(itemView);
        left_text = (TextView) itemView.findViewById(R.id.left_text);
        // These casts assume the inflated layout uses these custom view classes for these ids. Any
        // other layout would throw ClassCastException here.
        right_text = (CustomerTextview) itemView.findViewById(R.id.right_text);
        shield_count = (RaiseNumberAnimTextView) itemView.findViewById(R.id.shield_count);
        detail = (TextView) itemView.findViewById(R.id.detail);
        record = (TextView) itemView.findViewById(R.id.record);
        shield_title = (TextView) itemView.findViewById(R.id.shield_title);
    }
}
