/*
 * Shows the signed-in user's watch history in a list and replays an entry when it is tapped.
 * onCreate reuses the picked-video page layout, retitles it and hides its jump control. It then
 * asks Get for HTTP_GET_WATCHEDRECORDS, and the success callback uses Gson to parse the reply into
 * Record objects. Each Record becomes a TvInfo row for PVListViewAdapter. The records field is
 * shared between that callback and the item-click listener, and the two stay in step only because
 * rows are built from records in the same order.
 */
package com.priratix.csda_as.member;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.Get;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.base.BaseAcvitity;
import com.priratix.csda_as.homepage.Adapter.PVListViewAdapter;
import com.priratix.csda_as.homepage.Bean.TvInfo;
import com.priratix.csda_as.videos.MatchVideoPlayActivity;
import com.priratix.csda_as.videos.PickedVideoPlayActivity;

import java.util.ArrayList;

/**
 * My watch history: the videos I played, newest first; a tap plays one again.
 */
public class WatchedRecordsActivity extends BaseAcvitity {
    /**
     * Replaced wholesale by each successful reply. List positions map straight onto it, because
     * the adapter rows are built from it in order.
     */
    private ArrayList<Record> records = new ArrayList<Record>();

    /** A played video: its id, name, picture, counts and kind ("choice" or "match"). */
    static class Record {
        /**
         * Gson fills these fields by matching their names to the reply's keys, so renaming one
         * leaves it unset.
         */
        String id;
        String vedioName;
        String thumbnail1;
        String vedioType;
        int playCount;
        int praiseCount;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Borrows the picked-video page layout; the next lines swap its title and hide the jump
        // control it carries.
        setContentView(R.layout.activity_pickedvideopage);
        ((TextView) findViewById(R.id.register_title_txt)).setText(R.string.watched_records);
        findViewById(R.id.jump).setVisibility(View.GONE);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final ListView listView = (ListView) findViewById(R.id.listview);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is used directly as an index, which holds because row i of the
                // adapter was built from records.get(i).
                Record record = records.get(position);
                // Calling equals on the literal keeps a null vedioType from throwing; null,
                // "choice" and any other value all open the picked-video player.
                Intent intent = new Intent(WatchedRecordsActivity.this,
                        "match".equals(record.vedioType) ? MatchVideoPlayActivity.class : PickedVideoPlayActivity.class);
                intent.putExtra("id", record.id);
                intent.putExtra("title", record.vedioName);
                startActivity(intent);
            }
        });
        Get get = new Get(this, HttpUtil.HTTP_GET_WATCHEDRECORDS, true);
        get.setOnSuccessLisener(new Get.OnSuccessLisener() {
            @Override
            public void GetSucess(String result) {
                // Replaces the list instead of appending, so a second reply never duplicates
                // entries.
                records = new Gson().fromJson(result, new TypeToken<ArrayList<Record>>() {
                }.getType());
                ArrayList<TvInfo> rows = new ArrayList<TvInfo>();
                for (Record r : records) {
                    // Only the id, name, play and praise counts and the picture carry over; the
                    // remaining constructor slots get null or 0, and vedioType stays in records
                    // for the click handler.
                    rows.add(new TvInfo(r.id, r.vedioName, r.playCount, r.praiseCount, r.thumbnail1, null, 0, null, null));
                }
                // Sets a fresh adapter on each success, rather than updating the old one.
                listView.setAdapter(new PVListViewAdapter(WatchedRecordsActivity.this, rows, false));
            }
        });
    }
}
