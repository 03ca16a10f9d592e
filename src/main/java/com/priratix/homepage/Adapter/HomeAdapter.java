/*
 * Feeds a home-screen ListView whose first three rows are fixed headers and whose later rows show
 * recommended items. It also builds the image pages for a separate news banner pager. Positions 0
 * to 2 are rebuilt on every getView call and marked with id -1. Positions from 3 on map to tvInfos
 * at index position - 3 and reuse views through a ViewHolder tag. initViews turns trunNewsList
 * into one ImageView per entry, tagged with its index, so the shared onClick can find the entry
 * again and open the news screen. updateView and addView change the item rows, and updateADView
 * changes the banner.
 */
package com.priratix.homepage.Adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priratix.Tools.HttpUtil;
import com.priratix.coach.CoachActivity;
import com.priratix.csda_as.R;
import com.priratix.find.OrganizationQueryActivity;
import com.priratix.gradingtest.Gradingtestactivity;
import com.priratix.homepage.Bean.HotRecom;
import com.priratix.homepage.Bean.TrunNews;
import com.priratix.homepage.LunboNewsActivity;
import com.priratix.teachinglib.TeachingLibActivity;
import com.custom.view.CustomerViewPage;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HomeAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Banner news entries; each entry's index is stored as the tag of its banner image, so the
     * order here must match the pages built by initViews.
     */
    private ArrayList<TrunNews> trunNewsList;
    /**
     * Recommended items shown from row 3 onwards; when null or empty, only the three header rows
     * are listed.
     */
    private ArrayList<HotRecom> tvInfos;
    private Context context;

    public HomeAdapter(Context context, ArrayList<HotRecom> tvInfo, ArrayList<TrunNews> trunNewsListt) {
        this.context = context;
        this.trunNewsList = trunNewsListt;
        this.tvInfos = tvInfo;
    }

    /**
     * Three header rows always come first, so five recommended items give 8 rows, and an empty or
     * null list gives 3.
     */
    public int getCount() {
        if (this.tvInfos == null || this.tvInfos.size() == 0) {
            return 3;
        }
        return this.tvInfos.size() + 3;
    }

    /**
     * Header rows have no item, so positions 0 to 2 return null; position 3 returns the first
     * item, position 4 the second, and so on.
     */
    public HotRecom getItem(int position) {
        if (this.tvInfos == null || this.tvInfos.size() == 0 || position < 3) {
            return null;
        }
        return this.tvInfos.get(position - 3);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;

        // Header rows are inflated fresh on every call and are not recycled, so convertView is
        // ignored for them.
        if (position <= 2 && position >= 0) {
            if (position == 0) {
                // Row 0 is an empty placeholder view; visibility 8 is View.GONE, so it takes no
                // space.
                convertView = new View(context);
                convertView.setVisibility(8);

            } else if (position == 1) {
                convertView = LayoutInflater.from(context).inflate(R.layout.listviiew_homeitemtopto, null);
                LinearLayout steam = (LinearLayout) convertView.findViewById(R.id.menu1);
                LinearLayout beauty = (LinearLayout) convertView.findViewById(R.id.menu2);
                LinearLayout game = (LinearLayout) convertView.findViewById(R.id.menu3);
                LinearLayout app = (LinearLayout) convertView.findViewById(R.id.menu4);
                // One listener handles all four menu entries and tells them apart by view id.
                myonclicklistener listener = new myonclicklistener();
                steam.setOnClickListener(listener);
                beauty.setOnClickListener(listener);
                game.setOnClickListener(listener);
                app.setOnClickListener(listener);
            } else if (position == 2) {
                convertView = LayoutInflater.from(context).inflate(R.layout.listview_itemcommon, null);
            }
            // Marking header views with a negative id makes the item branch below refuse to
            // recycle them, since a header layout lacks the item row's child views and ViewHolder
            // tag.
            convertView.setId(-1);
        } else if (position > 2) {
            // A fresh item row is inflated when there is nothing to recycle or when the recycled
            // view is one of the header rows.
            if (convertView == null || convertView.getId() < 0) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.listview_homeitem, null);
                LinearLayout item_header = (LinearLayout) convertView.findViewById(R.id.item_header);
                viewHolder.seenum = (TextView) convertView.findViewById(R.id.watch_num);
                viewHolder.name = (TextView) convertView.findViewById(R.id.tv_title);
                viewHolder.name.setText(tvInfos.get(position - 3).getName());
                // Only the first item row (position 3) keeps its section header; every later row
                // hides it.
                if (position != 3) {
                    item_header.setVisibility(View.GONE);
                }
                viewHolder.imageView = (ImageView) convertView.findViewById(R.id.frame_image);
                HttpUtil.Picasso_loadimage(tvInfos.get(position - 3).getThumbnail(), viewHolder.imageView, context, true);
                // Items whose type is COURSE show an empty watch text; every other type shows the
                // person count inside the watched-by text.
                if (tvInfos.get(position - 3).getObjType().equals("COURSE")) {
                    viewHolder.seenum.setText("");
                } else {
                    viewHolder.seenum.setText("有" + tvInfos.get(position - 3).getPersonCount() + "人观看了");
                }

                convertView.setTag(viewHolder);


            } else {
                // A recycled item row may come from any position, so header visibility, title,
                // count text and thumbnail are all set again here.
                ViewHolder temp = (ViewHolder) convertView.getTag();
                convertView.findViewById(R.id.item_header).setVisibility(position == 3 ? View.VISIBLE : View.GONE);
                temp.name.setText(tvInfos.get(position - 3).getName());
                if (tvInfos.get(position - 3).getObjType().equals("COURSE")) {
                    temp.seenum.setText("");
                } else {
                    temp.seenum.setText("有" + tvInfos.get(position - 3).getPersonCount() + "人观看了");
                }
                HttpUtil.Picasso_loadimage(tvInfos.get(position - 3).getThumbnail(), temp.imageView, context, true);
            }
        }
        return convertView;
    }

    /**
     * Appends to the current list, so the list passed to the constructor or to updateView is
     * changed in place.
     */
    public void addView(ArrayList<HotRecom> tvInfos) {
        this.tvInfos.addAll(tvInfos);
        notifyDataSetChanged();
    }

    /**
     * Replaces the list reference outright; later addView calls append to this new list.
     */
    public void updateView(ArrayList<HotRecom> tvInfos) {
        this.tvInfos = tvInfos;
        notifyDataSetChanged();
    }

    /**
     * The pager gets a new set of pages built from the new list before the ListView is told to
     * refresh.
     */
    public void updateADView(ArrayList<TrunNews> trunNewsList, CustomerViewPage ad_viewpage) {
        this.trunNewsList = trunNewsList;
        ad_viewpage.setViewPageViews(initViews(), true);
        notifyDataSetChanged();
    }

    /**
     * Builds one banner page per news entry, or a single default image when there is none.
     */
    public ArrayList<View> initViews() {
        ArrayList<View> arealViews = new ArrayList<>();
        ImageView imageView;
        // The default page has no tag and no click listener, so an empty banner does not respond
        // to taps.
        if (this.trunNewsList == null || this.trunNewsList.size() == 0) {
            imageView = new ImageView(this.context);
            imageView.setBackgroundResource(R.drawable.defaultb);
            arealViews.add(imageView);
            return arealViews;
        }
        for (int i = 0; i < this.trunNewsList.size(); i++) {
            imageView = new ImageView(this.context);
            // The tag carries the entry's index so onClick can tell which news entry was tapped.
            imageView.setTag(Integer.valueOf(i));
            imageView.setOnClickListener(this);
            HttpUtil.Picasso_loadimage_Small(this.trunNewsList.get(i).getThumbnail(), imageView, this.context, false);
            arealViews.add(imageView);
        }
        return arealViews;
    }

    /**
     * Looks up the tapped banner entry by its Integer tag and records an analytics event with its
     * title and ID. It then starts LunboNewsActivity with the title, id and thumbnail under the
     * keys title, id and Thumbnail1.
     */
    public void onClick(View v) {
        Map<String, String> map_ekv = new HashMap<>();
        map_ekv.put("title", this.trunNewsList.get((Integer) v.getTag()).getTitle());
        map_ekv.put("ID", this.trunNewsList.get((Integer) v.getTag()).getId());
        MobclickAgent.onEvent(this.context, "新闻", map_ekv);
        Intent intent = new Intent(this.context, LunboNewsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", this.trunNewsList.get((Integer) v.getTag()).getTitle());
        bundle.putString("id", this.trunNewsList.get((Integer) v.getTag()).getId());
        bundle.putString("Thumbnail1", this.trunNewsList.get((Integer) v.getTag()).getThumbnail());
        intent.putExtras(bundle);
        this.context.startActivity(intent);
    }

    /**
     * Holds the child views of an item row so that recycled rows skip the findViewById lookups.
     */
    public class ViewHolder {
        private ImageView imageView;
        private TextView name;
        private TextView seenum;
    }

    /**
     * Handles the four menu entries of header row 1. Each one logs its own analytics event and
     * then starts the matching screen; any other view id does nothing.
     */
    public class myonclicklistener implements View.OnClickListener {

        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.menu1:
                    MobclickAgent.onEvent(HomeAdapter.this.context, "点击大众考级");
                    Intent intent1 = new Intent(HomeAdapter.this.context, Gradingtestactivity.class);
                    HomeAdapter.this.context.startActivity(intent1);
                    return;
                case R.id.menu2:
                    MobclickAgent.onEvent(HomeAdapter.this.context, "点击教学库");
                    Intent intent2 = new Intent(HomeAdapter.this.context, TeachingLibActivity.class);
                    HomeAdapter.this.context.startActivity(intent2);
                    return;
                case R.id.menu3:
                    Map<String, String> map_ekv = new HashMap<>();
                    MobclickAgent.onEvent(HomeAdapter.this.context, "点击机构查询");
                    Intent intent3 = new Intent(HomeAdapter.this.context, OrganizationQueryActivity.class);
                    HomeAdapter.this.context.startActivity(intent3);
                    return;
                case R.id.menu4:
                    MobclickAgent.onEvent(HomeAdapter.this.context, "点击教练考官");
                    Intent intent4 = new Intent(HomeAdapter.this.context, CoachActivity.class);
                    HomeAdapter.this.context.startActivity(intent4);
                    return;
                default:
                    return;
            }
        }
    }
}
