/*
 * Drives the scrolling home screen as a RecyclerView with three fixed rows followed by one row per
 * hot recommendation: a looping news banner, a five-entry navigation menu and a swappable
 * recommendation panel. updateAD feeds the banner and updateHotRecom feeds the hot rows. The panel
 * loads itself through getTodayRecom, which posts a query, asks AdapterHandler to show the
 * matching sub-layout, and hands the parsed results to one of four fill methods chosen by their
 * object type. The holders for rows 0 and 2 are kept in fields, so the update and fill methods
 * only reach live views after RecyclerView has created those rows. Clicks usually log an analytics
 * event and open the matching screen, and the music entries first check the login state.
 */
package com.priratix.csda_as.homepage.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priratix.csda_as.activity.MainActivity;
import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.Post;
import com.priratix.csda_as.Tools.tool.DrawableUtil;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.Utils.Animation.ItemAnimHelper;
import com.priratix.csda_as.csdahome.CsdaActivity;
import com.priratix.csda_as.csdahome.teachinglib.TeachingLibActivity;
import com.priratix.csda_as.custom.Cycle2ViewPage;
import com.priratix.csda_as.homepage.Bean.HotRecom;
import com.priratix.csda_as.homepage.Bean.ResultModel;
import com.priratix.csda_as.homepage.Bean.TrunNews;
import com.priratix.csda_as.common.LunboNewsActivity;
import com.priratix.csda_as.login.LoginActivity;
import com.priratix.csda_as.match.MatchActivity;
import com.priratix.csda_as.music.MusicActivity;
import com.priratix.csda_as.pickedVideos.PickedVideoActivity;
import com.priratix.csda_as.videos.MatchVideoPlayActivity;
import com.priratix.csda_as.videos.PickedVideoPlayActivity;
import com.priratix.csda_as.videos.VideoPlayActivity;
import com.priratix.csda_as.zone.OrgazoneActivity;
import com.priratix.csda_as.zone.PersonzoneActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NewHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    /**
     * Holders for rows 0, 1 and 2, stored by onCreateViewHolder so that updateAD, the fill methods
     * and AdapterHandler can reach the live views outside of binding.
     */
    private viewholder0 viewHolder0;
    private viewholder1 viewHolder1;
    private viewholder2 viewHolder2;
    /**
     * Request code for starting the login screen for a result through MainActivity, so the result
     * is delivered to that activity rather than to this adapter.
     */
    private static final int REQUEST_LOGIN = 129;
    /**
     * Sent as the "resultcode" extra when the panel opens the music screen or an organisation
     * zone.
     */
    public static final int REQUEST_TODAYMUSIC = 135;
    /**
     * Banner items. While this is null or empty, initViews returns null.
     */
    ArrayList<TrunNews> trunNewslist;
    /**
     * Hot recommendations shown from row 3 onward: item i of this list sits at adapter position i
     * + 3.
     */
    ArrayList<HotRecom> hotRecomList;
    /**
     * One list is shared by all four recommendation kinds. The listeners below keep the list that
     * was stored when they were attached.
     */
    ArrayList<ResultModel> ResultModel;
    private int type = 0;
    /**
     * Request body reused for every panel query: page 1 with 20 results. getTodayRecom overwrites
     * recommendType before each send.
     */
    private QueryModel queryModel = new QueryModel(1,20,new QueryConditions(""));
    /**
     * Indexes into viewholder2.views for each panel kind. They stay 0 until the viewholder2
     * constructor sets music, org, talent and video to 2, 1, 0 and 3.
     */
    private int MusicFlag = 0;
    private int OrgFlag = 0;
    private int TalentFlag = 0;
    private int  VideoFlag = 0;

    public NewHomeAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view = null;
        // Each of the five view types gets its own layout. Types 3 and 4 differ only in layout and
        // share viewholder3, and an unknown type returns null.
        switch (viewType) {
            case 0:
                // Creating this holder runs the viewholder0 constructor, which builds banner pages
                // from whatever trunNewslist holds at that moment.
                view = LayoutInflater.from(mContext).inflate(R.layout.listview_homeitemtop, null);
                viewHolder0 = new viewholder0(view);
                viewHolder = viewHolder0;
                break;
            case 1:
                view = LayoutInflater.from(mContext).inflate(R.layout.listviiew_homeitemtopto, null);
                viewHolder1 = new viewholder1(view);
                viewHolder = viewHolder1;
                break;
            case 2:
                // Creating this holder immediately fires the first panel query, because its
                // constructor performs a click on the change button.
                view = LayoutInflater.from(mContext).inflate(R.layout.item_newhome_recom, null);
                viewHolder2 = new viewholder2(view);
                viewHolder = viewHolder2;
                break;
            case 3:
                view = LayoutInflater.from(mContext).inflate(R.layout.listview_homeitemone, null);
                viewHolder = new viewholder3(view);
                break;
            case 4:
                view = LayoutInflater.from(mContext).inflate(R.layout.listview_homeitemto, null);
                viewHolder = new viewholder3(view);
                break;
            default:
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Rows 0 to 2 are filled by their holders' constructors and by the update methods, so
        // binding only touches hot rows. Position 5, for example, shows hotRecomList item 2.
        switch (position) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
            default:
                ((viewholder3) holder).seenum.setText(ToolsUtil.get0String(hotRecomList.get(position - 3).getPersonCount()));
                ((viewholder3) holder).name.setText(ToolsUtil.getNullString(hotRecomList.get(position - 3).getName()));
                // The cover is loaded into the row's image view on every bind, so a recycled row
                // gets the image of its new item.
                HttpUtil.loadimage(hotRecomList.get(position - 3).getThumbnail(), ((viewholder3) holder).imageView, mContext, false);
                ((viewholder3) holder).imageView.setOnClickListener(new videoClickListener(position - 3));
                // A new helper is made for each bind and plays the entry animation, keyed by the
                // adapter position.
                ItemAnimHelper itemAnimHelper = new ItemAnimHelper();
                itemAnimHelper.showItemAnim(((viewholder3) holder).getView(),position);
                break;
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Clears the entry animation of a hot row as it leaves the screen, so a recycled holder
        // does not carry a running animation into its next position.
        if(holder instanceof  viewholder3) {
            ((viewholder3) holder).getView().clearAnimation();
        }
    }

    @Override
    public int getItemCount() {
        // Three fixed rows plus one per hot item. A null or empty list gives 3, and 5 hot items
        // give 8.
        return hotRecomList != null && hotRecomList.size() != 0 ? hotRecomList.size() + 3 : 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 3 gets its own type so the first hot item uses a different layout from
        // positions 4 and later; positions 0 to 2 map one to one onto the fixed rows.
        switch (position) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            default:
                return 4;
        }
    }

    public void updateTodayMusic(ArrayList<ResultModel> resultModels) {
        // Replaces the shared result list, then writes its first entries into the music slots.
        this.ResultModel = resultModels;
        initMusicData();
    }


    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the adapter. The success callback in getTodayRecom posts to it.
     */
    public Handler AdapterHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 means "show sub-layout arg1". The frame's current child is removed and
            // views[arg1] is added at full size, so one of the four sub-layouts is visible at a
            // time. For arg1 2, for example, the music layout appears.
            if(msg.what == 1) {
                FrameLayout layout = viewHolder2.frameLayout;
                if(layout.getChildCount()>0){
                    layout.removeAllViews();
                }
                layout.addView(viewHolder2.views[msg.arg1], new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            }
        }
    };

    /**
     * Fills the music panel's three slots from the first three results. Missing or null entries
     * are skipped and their slot keeps its earlier content.
     */
    public void initMusicData() {//更新今日推荐的音乐
        TextView[] son_name_tv = new TextView[3];
        ImageView[] son_cover_iv = new ImageView[3];
        TextView[] seenum = new TextView[3];


        // Names and covers come from the view at MusicFlag and play counts from views[2]. With
        // MusicFlag set to 2, both point at the music layout.
        son_name_tv[0] = (TextView) viewHolder2.views[MusicFlag].findViewById(R.id.name1);
        son_name_tv[1] = (TextView) viewHolder2.views[MusicFlag].findViewById(R.id.name2);
        son_name_tv[2] = (TextView) viewHolder2.views[MusicFlag].findViewById(R.id.name3);

        son_cover_iv[0] = (ImageView) viewHolder2.views[MusicFlag].findViewById(R.id.image1);
        son_cover_iv[1] = (ImageView) viewHolder2.views[MusicFlag].findViewById(R.id.image2);
        son_cover_iv[2] = (ImageView) viewHolder2.views[MusicFlag].findViewById(R.id.image3);


        seenum[0] = (TextView) viewHolder2.views[2].findViewById(R.id.seenum1);
        seenum[1] = (TextView) viewHolder2.views[2].findViewById(R.id.seenum2);
        seenum[2] = (TextView) viewHolder2.views[2].findViewById(R.id.seenum3);
        for (int i = 0; i < 3 && i < ResultModel.size(); i++) {
            if (ResultModel.get(i) != null) {
                // Appending "" turns the play count into text before get0String formats it.
                seenum[i].setText(ToolsUtil.get0String(ResultModel.get(i).getMusicRecord().getPlayCount() + ""));
                HttpUtil.loadimage(ResultModel.get(i).getMusicRecord().getViewRecordCover(), son_cover_iv[i], mContext, false);
                son_name_tv[i].setText(ToolsUtil.getNullString(ResultModel.get(i).getMusicRecord().getRecordName()));
                son_cover_iv[i].setOnClickListener(new RecomMusicClickListener(i));
            }
         }
    }

    /**
     * 更改今日推荐的达人
     */
    public void updateTodayTalent(ArrayList<ResultModel> resultModels) {
        this.ResultModel = resultModels;
        initBabyData();
    }

    /**
     * Fills up to three talent slots in the layout at TalentFlag with the user's round icon,
     * nickname and honour text. Tapping an icon opens that user's zone.
     */
    public void initBabyData() {
        TextView[] name_tv = new TextView[3];
        ImageView[] imageViews = new ImageView[3];
        TextView[] teamNames = new TextView[3];

        name_tv[0] = (TextView) viewHolder2.views[TalentFlag].findViewById(R.id.talent_name1);
        name_tv[1] = (TextView) viewHolder2.views[TalentFlag].findViewById(R.id.talent_name2);
        name_tv[2] = (TextView) viewHolder2.views[TalentFlag].findViewById(R.id.talent_name3);
        imageViews[0] = (ImageView) viewHolder2.views[TalentFlag].findViewById(R.id.talent_icon1);
        imageViews[1] = (ImageView) viewHolder2.views[TalentFlag].findViewById(R.id.talent_icon2);
        imageViews[2] = (ImageView) viewHolder2.views[TalentFlag].findViewById(R.id.talent_icon3);
        teamNames[0] = (TextView) viewHolder2.views[TalentFlag].findViewById(R.id.talent_mark1);
        teamNames[1] = (TextView) viewHolder2.views[TalentFlag].findViewById(R.id.talent_mark2);
        teamNames[2] = (TextView) viewHolder2.views[TalentFlag].findViewById(R.id.talent_mark3);

        // The current list is copied into a final local, so each click reads the list from this
        // fill even after ResultModel is replaced by another panel kind.
        final ArrayList<ResultModel> list = ResultModel;
        for (int i = 0; i < 3 && i < ResultModel.size(); i++) {
            // The anonymous listener needs a final copy of the loop index. Tapping the second icon
            // reads list.get(1).
            final int j = i;
            HttpUtil.Glide_loadRoundimage(ResultModel.get(i).getUserVo().getIcon(), imageViews[i], mContext, false);
            name_tv[i].setText(ToolsUtil.getNullString(ResultModel.get(i).getUserVo().getNickName()));
            teamNames[i].setText(ToolsUtil.getNullString(ResultModel.get(i).getUserVo().getAuthenHoner()));
            imageViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(mContext, "jrtj_daren");
                    Intent intent = new Intent(mContext, PersonzoneActivity.class);
                    Bundle bundle = new Bundle();
                    // The zone screen receives the user's id and icon as the talentId and
                    // talentIcon extras.
                    bundle.putString("talentId", list.get(j).getUserVo().getUserId());
                    bundle.putString("talentIcon", list.get(j).getUserVo().getIcon());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    /**
     * mContext must be a MainActivity, because the login screen is started for a result through
     * it. Any other context fails the cast with a ClassCastException.
     */
    private void gotoLogin() {
        Intent intent = new Intent(mContext, LoginActivity.class);
        ((MainActivity) mContext).startActivityForResult(intent, REQUEST_LOGIN);
    }

    /**
     * 今日推荐的机构
     */
    public void updateTodayOrg(ArrayList<ResultModel> resultModels) {
        this.ResultModel = resultModels;
        initOrgData();
    }

    /**
     * Fills up to three organisation slots in the layout at OrgFlag with thumbnail, view count and
     * name. Tapping a thumbnail opens that organisation's zone with its id.
     */
    public void initOrgData() {
        TextView[] name_tv = new TextView[3];
        TextView[] seenum_tv = new TextView[3];
        ImageView[] imageViews = new ImageView[3];

        name_tv[0] = (TextView) viewHolder2.views[OrgFlag].findViewById(R.id.name1);
        name_tv[1] = (TextView) viewHolder2.views[OrgFlag].findViewById(R.id.name2);
        name_tv[2] = (TextView) viewHolder2.views[OrgFlag].findViewById(R.id.name3);
        seenum_tv[0] = (TextView) viewHolder2.views[OrgFlag].findViewById(R.id.seenum1);
        seenum_tv[1] = (TextView) viewHolder2.views[OrgFlag].findViewById(R.id.seenum2);
        seenum_tv[2] = (TextView) viewHolder2.views[OrgFlag].findViewById(R.id.seenum3);
        imageViews[0] = (ImageView) viewHolder2.views[OrgFlag].findViewById(R.id.image1);
        imageViews[1] = (ImageView) viewHolder2.views[OrgFlag].findViewById(R.id.image2);
        imageViews[2] = (ImageView) viewHolder2.views[OrgFlag].findViewById(R.id.image3);

        final ArrayList<ResultModel> list = ResultModel;
        for (int i = 0; i < 3 && i < ResultModel.size(); i++) {
            final int j = i;
            if (ResultModel.get(i) != null) {
                HttpUtil.loadimage(ToolsUtil.getNullString(ResultModel.get(i).getOrg().getThumbnail()), imageViews[i], mContext, false);
                // The view count is concatenated with "" to become the slot text.
                seenum_tv[i].setText(ResultModel.get(i).getOrg().getViewCount() + "");
                name_tv[i].setText(ToolsUtil.getNullString(ResultModel.get(i).getOrg().getOrgName()));

                imageViews[j].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(mContext, "jrtj_jigou");
                        // The org id is read from the captured list when the thumbnail is tapped,
                        // not when the slot is filled.
                        String orgId = list.get(j).getOrg().getId();
                        Intent intent = new Intent(mContext, OrgazoneActivity.class);
                        intent.putExtra("resultcode", REQUEST_TODAYMUSIC);
                        Bundle bundle = new Bundle();
                        bundle.putString("orgId", orgId);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                });
            }

        }
    }


    /**
     * 视频推荐
     * @param resultModels
     */
    public void updateTodayVideos(ArrayList<ResultModel> resultModels) {
        this.ResultModel = resultModels;
        initVideosData();
    }

    /**
     * The video layout has two slots, so at most the first two results are shown. Each cover gets
     * a RecomVideosListener holding its slot index.
     */
    public void initVideosData() {
        TextView[] son_name_tv = new TextView[2];
        ImageView[] imageViews = new ImageView[2];
        TextView[] seenum_tv = new TextView[2];

        son_name_tv[0] = (TextView) viewHolder2.views[VideoFlag].findViewById(R.id.tv_title);
        son_name_tv[1] = (TextView) viewHolder2.views[VideoFlag].findViewById(R.id.tv_title2);
        
        seenum_tv[0] = (TextView) viewHolder2.views[VideoFlag].findViewById(R.id.watch_num);
        seenum_tv[1] = (TextView) viewHolder2.views[VideoFlag].findViewById(R.id.watch_num2);

        imageViews[0] = (ImageView) viewHolder2.views[VideoFlag].findViewById(R.id.frame_image);
        imageViews[1] = (ImageView) viewHolder2.views[VideoFlag].findViewById(R.id.frame_image2);
       

        for (int i = 0; i < 2 && i < ResultModel.size(); i++) {
            if (ResultModel.get(i) != null) {
                son_name_tv[i].setText(ToolsUtil.getNullString(ResultModel.get(i).getVedioInfoVo().getVedioName()));
                HttpUtil.loadimage(ToolsUtil.getNullString(ResultModel.get(i).getVedioInfoVo().getThumbnail1()), imageViews[i], mContext, false);
                // The play count becomes text through concatenation before getNullString receives
                // it.
                seenum_tv[i].setText(ToolsUtil.getNullString(ResultModel.get(i).getVedioInfoVo().getPlayCount()+""));
                imageViews[i].setOnClickListener(new RecomVideosListener(i));
            }
        }


    }

    /**
     * Replaces the hot list and rebinds every row, which also replays the entry animation on the
     * visible hot rows.
     */
    public void updateHotRecom(ArrayList<HotRecom> hotRecoms) {
        this.hotRecomList = hotRecoms;
        notifyDataSetChanged();
    }

    /**
     * If the banner row already exists, its pages are rebuilt at once. Otherwise the viewholder0
     * constructor picks up the new list when row 0 is created.
     */
    public void updateAD(ArrayList<TrunNews> trunNewslist) {
        this.trunNewslist = trunNewslist;
        if (viewHolder0 != null) {
            viewHolder0.customerViewPage.setViewPageViews(initViews(), true);
        }
    }


    /**
     * Gson turns this class and QueryModel into the request body, for example
     * {"pageNo":1,"pageSize":20,"queryConditions":{"recommendType":"ORG"}}.
     */
    class QueryConditions{
        public String recommendType;

    public QueryConditions(String recommendType) {
        this.recommendType = recommendType;
    }
    }

    class QueryModel{
        public int pageNo;
        public int pageSize;
        public QueryConditions queryConditions;

        public QueryModel(int pageNo, int pageSize, QueryConditions queryConditions) {
            this.pageNo = pageNo;
            this.pageSize = pageSize;
            this.queryConditions = queryConditions;
        }
    }

    /**
     * Maps flag 0, 1 and 2 to MASTER, ORG and RECORD, and any other value to VEDIO. This is the
     * same order as the sub-layouts in viewholder2.views, so flag also serves as the index of the
     * layout to show.
     */
    public void getTodayRecom(Object queryModel,final int flag){
        switch (flag){
            case 0:
                this.queryModel.queryConditions.recommendType = "MASTER";
                break;
            case 1:
                this.queryModel.queryConditions.recommendType = "ORG";
                break;
            case 2:
                this.queryModel.queryConditions.recommendType = "RECORD";
                break;
            default:
                this.queryModel.queryConditions.recommendType = "VEDIO";
                break;
        }
        // The argument, not the field, is serialized. It carries the type written above because
        // the panel passes the adapter's own queryModel.
        String json = new Gson().toJson(queryModel);
        Post post = new Post(mContext,HttpUtil.HTTP_POST_HOTRECOM,json,1);
        post.setOnSucessLisener(new Post.OnSucessLisener() {
            @Override
            public void PostSucess(String result) throws JSONException {
                Log.e("getTodayRecom", ",,,,,,,"+result);
                // The view swap is requested before the body is parsed, so the panel switches to
                // the requested layout even when the result list is empty; the slots then keep
                // whatever they showed before.
                Message message = AdapterHandler.obtainMessage();
                message.what = 1;
                message.arg1 = flag;
                AdapterHandler.sendMessage(message);
                JSONObject jsonObject = new JSONObject(result);
                String datas = jsonObject.getString("result");
                // TypeToken keeps the generic element type, so Gson builds ResultModel objects
                // rather than generic maps.
                Type listType = new TypeToken<java.util.ArrayList<ResultModel>>() {
                }.getType();
                Gson gson = new Gson();
                ArrayList<ResultModel> resultModels = gson.fromJson(datas, listType);
                if (resultModels != null&&resultModels.size()!=0) {
                    // Results are routed by the first entry's objType, not by flag. A type outside
                    // the four cases leaves every panel's slots unchanged, though the layout has
                    // already been swapped.
                    String type = resultModels.get(0).getObjType();
                    switch (type){
                        case "ORG":
                            updateTodayOrg(resultModels);
                            break;
                        case "RECORD":
                            updateTodayMusic(resultModels);
                            break;
                        case "MASTER":
                            updateTodayTalent(resultModels);
                            break;
                        case "VEDIO":
                            updateTodayVideos(resultModels);
                            break;
                    }
                    Log.e("getHotRecom","...."+type+resultModels.get(0).getObjName());

                }
            }
        });
        post.setOnFailLisener(new Post.OnFailLisener() {
            @Override
            public void PostFail(String result) {
                // No view swap is sent on failure, because the handler message is sent only from
                // the success callback, so the previous sub-layout stays visible.
                ToolsUtil.Toast(mContext, "" + result);
            }
        });
    }


    /**
     * Banner row. Its pager is filled as soon as the holder exists; until updateAD supplies items,
     * initViews hands it null.
     */
    public class viewholder0 extends RecyclerView.ViewHolder {
        private Cycle2ViewPage customerViewPage;

        public viewholder0(View itemView) {
            super(itemView);
            customerViewPage = (Cycle2ViewPage) itemView.findViewById(R.id.ad_viewpage);
            Log.e("viewholder0","加载布局.....................");
            customerViewPage.setViewPageViews(initViews(),true);
        }
    }

    /**
     * Builds size + 2 pages, each a layout holding one image, with a height of 600 pixels in its
     * layout params. Page 0 repeats the last item and the final page repeats the first, so the
     * pager can wrap around. With three items the pages show items 2, 0, 1, 2, 0, and a click on
     * any page opens the item it shows. A null or empty list returns null, not an empty list.
     */
    public ArrayList<View> initViews() {
        ArrayList<View> list = null;
        LinearLayout.LayoutParams params;
        if (trunNewslist != null && trunNewslist.size() != 0) {
            list = new ArrayList<View>();

            int size = trunNewslist.size();
            for (int i = 0; i < size + 2; i++) {
                LinearLayout layout = new LinearLayout(mContext);
                layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 600));
                ImageView view = new ImageView(mContext);
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                if (i == 0) {
                    view.setOnClickListener(new MyOnclickListener(size - 1));
                    HttpUtil.loadimage(trunNewslist.get(size - 1).getThumbnail(), view, mContext, false);
                } else if (i == size + 1) {
                    view.setOnClickListener(new MyOnclickListener(0));
                    HttpUtil.loadimage(trunNewslist.get(0).getThumbnail(), view, mContext, false);

                } else {
                    view.setOnClickListener(new MyOnclickListener(i - 1));
                    HttpUtil.loadimage(trunNewslist.get(i - 1).getThumbnail(), view, mContext, false);
                }
                layout.addView(view, params);
                list.add(layout);
            }
        }
        return list;
    }

    /**
     * Menu row. All five entries get separate instances of one listener class, which branches on
     * the clicked view's id.
     */
    public class viewholder1 extends RecyclerView.ViewHolder {
        LinearLayout linearLayout1;
        LinearLayout linearLayout2;
        LinearLayout linearLayout3;
        LinearLayout linearLayout4;
        LinearLayout linearLayout5;

        public viewholder1(View itemView) {
            super(itemView);
            linearLayout1 = (LinearLayout) itemView.findViewById(R.id.menu1);
            linearLayout2 = (LinearLayout) itemView.findViewById(R.id.menu2);
            linearLayout3 = (LinearLayout) itemView.findViewById(R.id.menu3);
            linearLayout4 = (LinearLayout) itemView.findViewById(R.id.menu4);
            linearLayout5 = (LinearLayout) itemView.findViewById(R.id.menu5);
            linearLayout1.setOnClickListener(new Entryonclicklistener());
            linearLayout2.setOnClickListener(new Entryonclicklistener());
            linearLayout3.setOnClickListener(new Entryonclicklistener());
            linearLayout4.setOnClickListener(new Entryonclicklistener());
            linearLayout5.setOnClickListener(new Entryonclicklistener());
        }
    }


    public class Entryonclicklistener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Only the music entry checks the login state. Without a login the login screen opens
            // instead, and no event is logged.
            switch (v.getId()) {
                case R.id.menu4://课程
                    MobclickAgent.onEvent(mContext, "点击课程");
                    Intent intent3 = new Intent(mContext, TeachingLibActivity.class);
                    mContext.startActivity(intent3);
                    break;
                case R.id.menu1://音乐
                    if (!ToolsUtil.logininfo.isLogin()) {
                        //未登录
                        gotoLogin();
                    } else {//已登录
                        MobclickAgent.onEvent(mContext, "home_music");
                        Intent intent = new Intent(mContext, MusicActivity.class);
                        mContext.startActivity(intent);
                    }
                    break;
                case R.id.menu2://精选视频
                    MobclickAgent.onEvent(mContext, "点击精选视频");
                    Intent intent1 = new Intent(mContext, PickedVideoActivity.class);
                    mContext.startActivity(intent1);
                    break;
                case R.id.menu5://赛事
                    MobclickAgent.onEvent(mContext, "点击赛事");
                    Intent intent5 = new Intent(mContext, MatchActivity.class);
                    mContext.startActivity(intent5);
                    break;
                case R.id.menu3://CSDA
                    MobclickAgent.onEvent(mContext, "点击CSDA");
                    Intent intent2 = new Intent(mContext, CsdaActivity.class);
                    mContext.startActivity(intent2);
                    break;
            }

        }
    }

    /*
    用户定义推荐视频界面点击监听
     */
    class RecomVideosListener implements View.OnClickListener {
        private int j;
        private ArrayList<ResultModel> list = ResultModel;

        public RecomVideosListener(int i) {
            this.j = i;
        }


        @Override
        public void onClick(View v) {
            MobclickAgent.onEvent(mContext, "jrtj_video");
            switch ("CHOICE_VEDIO"){
                case "COURSE":
                    Intent intent = new Intent(mContext, VideoPlayActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("CourseID", list.get(j).getVedioInfoVo().getId());
                    bundle.putString("CourseName", list.get(j).getVedioInfoVo().getVedioName());
                    bundle.putString("Thumbnail1", list.get(j).getVedioInfoVo().getThumbnail1());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                    break;
                case "CHOICE_VEDIO":
                    Intent inttent1 = new Intent(mContext, PickedVideoPlayActivity.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("title", list.get(j).getVedioInfoVo().getVedioName());
                    // The player receives the result's objId as id and the slot index as text
                    // under "position".
                    bundle1.putString("id", list.get(j).getObjId());
                    bundle1.putString("position", j + "");
                    inttent1.putExtras(bundle1);
                    mContext.startActivity(inttent1);
                    break;
                case "MATCH_VEIDIO":

                    Intent inttent2 = new Intent(mContext, MatchVideoPlayActivity.class);
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("title", list.get(j).getVedioInfoVo().getVedioName());
                    bundle2.putString("id", list.get(j).getObjId());
                    bundle2.putString("position", j + "");
                    inttent2.putExtras(bundle2);
                    mContext.startActivity(inttent2);
                    break;
            }
        }
    }


     /**
      * Recommendation panel. Four sub-layouts are inflated once, and AdapterHandler swaps them
      * into replace_frame. Each kind's index in views is recorded in the flag fields, which the
      * fill methods use to find their slots.
      */
     public class viewholder2 extends RecyclerView.ViewHolder {
         private FrameLayout frameLayout;
         private TextView textView;
         private  View[] views = new View[4];
         /**
          * The flag the next click will request. It cycles 0, 1, 2, 3, 0.
          */
         int count = 0;

         public viewholder2(View itemView) {
             super(itemView);
            views[0] = LayoutInflater.from(mContext).inflate(R.layout.item_newhome_talent, null);
            views[1] = LayoutInflater.from(mContext).inflate(R.layout.item_newhome_org, null);
            views[2] = LayoutInflater.from(mContext).inflate(R.layout.item_newhome_music, null);
            views[3] = LayoutInflater.from(mContext).inflate(R.layout.item_newhome_video, null);

            // The flags are set before the first query is fired, so results arriving later are
            // written into the right sub-layout.
            MusicFlag = 2;
            OrgFlag = 1;
            VideoFlag = 3;
            TalentFlag = 0;

             frameLayout = (FrameLayout) itemView.findViewById(R.id.replace_frame);
             textView = (TextView) itemView.findViewById(R.id.change_tv);

             DrawableUtil.tintDrawable(textView.getBackground(), ColorStateList.valueOf(mContext.getResources().getColor(R.color.hintcolor)));

             textView.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                        // Each click requests the current kind and then moves on. The first click
                        // asks for talents, the next three for org, music and video, and the fifth
                        // for talents again.
                        getTodayRecom(queryModel,count);
                     count ++;
                     count = count % 4;
                 }
             });



             // Clicking from the constructor loads the talent panel as soon as the row is created
             // and leaves count at 1.
             textView.performClick();
        }
    }

    public class videoClickListener implements View.OnClickListener {

        int position = 0;

        public videoClickListener(int i) {
            position = i;
        }

        @Override
        public void onClick(View v) {
            Map<String, String> map_value = new HashMap<String, String>();
            map_value.put("title", hotRecomList.get(position).getName());
            map_value.put("ID", hotRecomList.get(position).getObjId());
            // personCount goes through get0String as in onBindViewHolder; the result must be a
            // decimal integer string, otherwise Integer.parseInt throws before navigation.
            MobclickAgent.onEventValue(mContext, "热门推荐", map_value, Integer.parseInt(ToolsUtil.get0String(hotRecomList.get(position).getPersonCount())));
            // Opens the hot item by its objType. COURSE goes to the course player with the item's
            // id, name and thumbnail; CHOICE_VEDIO and MATCH_VEIDIO go to their players with
            // title, id and the list position as text. Other types only log the event.
            switch (hotRecomList.get(position).getObjType()) {
                case "COURSE":
                    Intent intent = new Intent(mContext, VideoPlayActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("CourseID", hotRecomList.get(position).getObjId());
                    bundle.putString("CourseName", hotRecomList.get(position).getName());
                    bundle.putString("Thumbnail1", hotRecomList.get(position).getThumbnail());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                    break;
                case "CHOICE_VEDIO":
                    Intent inttent1 = new Intent(mContext, PickedVideoPlayActivity.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("title", hotRecomList.get(position).getName());
                    bundle1.putString("id", hotRecomList.get(position).getObjId());
                    bundle1.putString("position", position + "");
                    inttent1.putExtras(bundle1);
                    mContext.startActivity(inttent1);
                    break;
                case "MATCH_VEIDIO":

                    Intent inttent2 = new Intent(mContext, MatchVideoPlayActivity.class);
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("title", hotRecomList.get(position).getName());
                    bundle2.putString("id", hotRecomList.get(position).getObjId());
                    bundle2.putString("position", position + "");
                    inttent2.putExtras(bundle2);
                    mContext.startActivity(inttent2);
                    break;
            }
        }
    }

    /**
     * Hot row holder. Both hot layouts are searched for the same ids, so each must define
     * tv_title, watch_num and frame_image.
     */
    public class viewholder3 extends RecyclerView.ViewHolder {
        private View view;
        private TextView seenum;
        private TextView name;
        private ImageView imageView;

        public View getView() {
            return view;
        }

        public viewholder3(View itemView) {
            super(itemView);
            view = itemView;
            name = (TextView) itemView.findViewById(R.id.tv_title);
            seenum = (TextView) itemView.findViewById(R.id.watch_num);
            imageView = (ImageView) itemView.findViewById(R.id.frame_image);
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Opens the news screen for the banner item at position, passing its title, id and thumbnail.
     * The index is resolved against trunNewslist when clicked, so it refers to the list set by the
     * latest updateAD.
     */
    public class MyOnclickListener implements View.OnClickListener {
        private int position = 0;

        public MyOnclickListener(int i) {
            position = i;
        }

        @Override
        public void onClick(View v) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("title", trunNewslist.get(position).getTitle());
            map.put("ID", trunNewslist.get(position).getId());
            MobclickAgent.onEvent(mContext, "新闻", map);
            Log.e("新闻", trunNewslist.get(position).getId());
            Intent intent = new Intent(mContext, LunboNewsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("title", trunNewslist.get(position).getTitle());
            bundle.putString("id", trunNewslist.get(position).getId());
            bundle.putString("Thumbnail1", trunNewslist.get(position).getThumbnail());
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        }
    }

    /**
     * Music slot click. Without a login it opens the login screen; otherwise it logs the event and
     * opens the music screen with the chosen record's id in the "Ttodaymusic" extra.
     */
    class RecomMusicClickListener implements View.OnClickListener {

        private int position;
        private ArrayList<ResultModel> list = ResultModel;

        public RecomMusicClickListener(int i) {
            position = i;
        }

        @Override
        public void onClick(View v) {
            if (!ToolsUtil.logininfo.isLogin()) {
                //未登录
                gotoLogin();
            } else {//已登录
                MobclickAgent.onEvent(mContext, "jrtj_music");
                String musicId = list.get(position).getMusicRecord().getId();
                Intent intent = new Intent(mContext, MusicActivity.class);
                intent.putExtra("resultcode", REQUEST_TODAYMUSIC);
                intent.putExtra("Ttodaymusic", musicId);
                mContext.startActivity(intent);
            }
        }
    }
}
