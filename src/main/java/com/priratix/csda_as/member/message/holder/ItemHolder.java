package com.priratix.csda_as.member.message.holder;

import android.widget.FrameLayout;
import android.widget.TextView;

public class ItemHolder {
    public FrameLayout typeIv;
    public TextView title;
    public TextView time;
    public TextView coment;
    public FrameLayout dot;
}
