/*
 * Binds the home page's notice ticker: it shows at most the first three notices of the home data,
 * and any tap opens the full notice list.
 */
package com.priratix.csda_as.home.yorghome.viewholder;

import android.content.Intent;
import android.view.View;

import com.priratix.csda_as.R;
import com.priratix.csda_as.base.adapter.holder.BaseViewHolder2;
import com.priratix.csda_as.home.yorghome.adapter.HomeItem;
import com.priratix.csda_as.home.yorghome.item.OneItem;
import com.priratix.csda_as.oa.orgnotice.OrgNoticeActivity;
import com.priratix.csda_as.oa.widget.ADTextView;

/**
 * 首页-机构公告: the first three notices in turn; a tap opens the notice list.
 */
public class OneHolder extends BaseViewHolder2<OneItem, HomeItem> {
    private final ADTextView ticker;

    public OneHolder(View itemView) {
        super(itemView);
        ticker = (ADTextView) itemView.findViewById(R.id.org_notice_tv);
        // The ticker hands over the tapped notice's url and title, but every tap opens the same
        // list.
        ticker.setOnClickListener(new ADTextView.onClickListener() {
            @Override
            public void onClick(String mUrl, String title) {
                ticker.getContext().startActivity(new Intent(ticker.getContext(), OrgNoticeActivity.class));
            }
        });
    }

    @Override
    public void bindData(OneItem item, int position, HomeItem data) {
        // With no notices the ticker keeps what it showed before. With five, subList gives items 0
        // to 2 as a view backed by the list.
        if (data.ads != null && data.ads.size() > 0) {
            ticker.setmTexts(data.ads.size() > 3 ? data.ads.subList(0, 3) : data.ads);
        }
    }
}
