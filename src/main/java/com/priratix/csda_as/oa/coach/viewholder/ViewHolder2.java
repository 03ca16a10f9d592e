/*
 * Binds the course summary row. It shows the summary text, the coach's round avatar and nickname,
 * and a left icon on the section title.
 */
package com.priratix.csda_as.oa.coach.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.oa.coach.model.CourseDetailBean;

public class ViewHolder2 extends BaseHolder {
     TextView tip;
     ImageView icon;
     TextView username;
     TextView title;

    public ViewHolder2(View view) {
        super(view);
        tip = (TextView) view.findViewById(R.id.tip);
        icon = (ImageView) view.findViewById(R.id.icon);
        username = (TextView) view.findViewById(R.id.username);
        title = (TextView) view.findViewById(R.id.coach_sum_title_tv);
    }

    @Override
    public void setUpData(Object o) {
        CourseDetailBean coursemodel = (CourseDetailBean) o;
        tip.setText(coursemodel.getSummary());
        HttpUtil.Glide_loadRoundimage(coursemodel.getCoach().getIcon(),icon,icon.getContext(),false);
        // This row uses the nickname, while ViewHolder1 shows the coach's real name.
        username.setText(coursemodel.getCoach().getNickName());
        ToolsUtil.drawTextViewPicLeft(title.getContext(),title,R.mipmap.banjijianjie,40,40,10);
    }
}
