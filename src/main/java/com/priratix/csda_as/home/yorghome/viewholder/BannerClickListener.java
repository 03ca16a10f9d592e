/*
 * Handles a tap on one carousel picture: it reads the news at its fixed position from the adapter,
 * reports an analytics event with that news's title and id, and opens the news screen.
 */
package com.priratix.csda_as.home.yorghome.viewholder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import com.priratix.csda_as.common.LunboNewsActivity;
import com.priratix.csda_as.find.mvp.entity.TurnNews;
import com.priratix.csda_as.base.BaseListAdapter;
import com.umeng.analytics.MobclickAgent;
import java.util.HashMap;
import java.util.Map;

/**
 * A picture of the news carousel: counts the view (新闻) and opens the news.
 */
public class BannerClickListener implements View.OnClickListener {
    private final BaseListAdapter<TurnNews> adapter;
    private final int position;

    public BannerClickListener(BaseListAdapter<TurnNews> adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The position is fixed when the listener is made, so it must still index the adapter's
        // items when the tap comes.
        TurnNews news = adapter.items.get(position);
        Context context = v.getContext();
        Map<String, String> event = new HashMap<>();
        event.put("title", news.getTitle());
        event.put("ID", news.getId());
        MobclickAgent.onEvent(context, "新闻", event);
        // The news screen gets the title, id and thumbnail as extras under these keys.
        context.startActivity(new Intent(context, LunboNewsActivity.class).putExtra("title", news.getTitle())
                .putExtra("id", news.getId()).putExtra("Thumbnail1", news.getThumbnail()));
    }
}
