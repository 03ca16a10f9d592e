/*
 * Holds the row's button, looked up by its sumbit_button id, and attaches a fresh click listener
 * to it on each bind; the item passed in is not read.
 */
package com.priratix.csda_as.oa.coach.viewholder;

import android.view.View;
import android.widget.Button;

import com.priratix.csda_as.R;

public class ViewHolder6 extends BaseHolder {
    public Button submit;

    public ViewHolder6(View view) {
        super(view);
        submit = (Button) view.findViewById(R.id.sumbit_button);
    }

    @Override
    public void setUpData(Object o) {
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
}
