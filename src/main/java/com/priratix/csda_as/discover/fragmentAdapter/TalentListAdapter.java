/*
 * Feeds one RecyclerView with four kinds of rows: a carousel header at position 0, a
 * recommended-talent pager at position 1, up to six searched-talent rows, and then one row per
 * baby entry. The two header rows are filled in their view holder constructors and refreshed by
 * updateLunbo and updateRecom, which push new page lists straight into the held pagers. The lower
 * rows are rebound through onBindViewHolder after updateSearch, addSearch, updateBaby or addBaby
 * call notifyDataSetChanged. getItemCount, getItemViewType and onBindViewHolder share
 * talentRows(), which keeps counts, view types and list indices in step.
 */
package com.priratix.csda_as.discover.fragmentAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.Utils.Animation.ItemAnimHelper;
import com.priratix.csda_as.custom.AnimationViewPage;
import com.priratix.csda_as.custom.CycleViewPage;
import com.priratix.csda_as.discover.LunboTalentActivity;
import com.priratix.csda_as.discover.fragmentModel.Result_LunboTalentModel;
import com.priratix.csda_as.discover.fragmentModel.Result_RecomTalentModel;
import com.priratix.csda_as.discover.fragmentModel.SearchTalentBean;
import com.priratix.csda_as.discover.MoreTalentActivity;
import com.priratix.csda_as.zone.PersonzoneActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * recyclerview 的分组adapter
 */
public class TalentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * All four lists start out null and are set only by the update methods. Each is stored by
     * reference, so the add methods append into the list object the caller passed earlier.
     */
    private ArrayList<Result_LunboTalentModel.ResultBean> lunbolist;
    private ArrayList<Result_RecomTalentModel.ResultBean> recomTalentlist;
    private ArrayList<SearchTalentBean> talentList;
    private ArrayList<Result_RecomTalentModel.ResultBean> searchBabylist;
    private Context mcontext;
    /**
     * The most recently created header holders, kept so updateLunbo and updateRecom can replace
     * their pager pages without notifyDataSetChanged. They stay null until RecyclerView first
     * creates a row of that type.
     */
    private viewholder0 viewHolder0;
    private viewholder1 viewHolder1;

    /**
     * The context is used to inflate layouts, build image views in code, load images and start
     * every activity this adapter opens.
     */
    public TalentListAdapter(Context context) {
        mcontext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType: 0 and 1 are the two header positions, 2 is a
        // searched-talent row and anything else is a baby row. Inflating with a null parent means
        // the XML root's own layout_ attributes are not applied.
        RecyclerView.ViewHolder viewHolder = null;

        switch (viewType) {
            case 0://轮播
                Log.e("onCreateViewHolder","轮播重新oncreate.....................");
                View headview = LayoutInflater.from(mcontext).inflate(R.layout.item_talentlunbo, null);
                // Keeping the holder in viewHolder0 lets updateLunbo reach its pager later; the
                // constructor has already filled it from whatever lunbolist holds at this moment.
                viewHolder0 = new viewholder0(headview);
                viewHolder = viewHolder0;
                break;
            case 1://推荐人才
                View view1 = LayoutInflater.from(mcontext).inflate(R.layout.item_talentlistto, null);
                viewHolder1 = new viewholder1(view1);
                viewHolder = viewHolder1;
                break;
            case 2://搜索人才
                View view2 = LayoutInflater.from(mcontext).inflate(R.layout.item_talentlistitem, null);
                viewHolder = new viewholder2(view2);
                break;
            default://搜索宝贝
                View view3 = LayoutInflater.from(mcontext).inflate(R.layout.item_baby, null);
                viewHolder = new viewholder3(view3);
                break;
        }
        return viewHolder;
    }

    /**
     * Positions are laid out as 0 carousel, 1 recommendations, then one searched-talent row per
     * talentList entry (up to six, talentList indices 0 to 5), and after those the baby rows. With
     * six or more talents and 3 babies the count is 8 + 3 = 11, and position 10 shows
     * searchBabylist.get(2).
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The header rows get their content from their holder constructors and the update methods,
        // so binding them here only logs.
        if (position == 0) {
            Log.e("onBindViewHolder","轮播重新绑定数据.....................");
        }
        if (position == 1) {
            Log.e("onBindViewHolder","推荐绑定数据.....................");
        }
        // Rows 2 up to 2 + talentRows() map to talentList index position - 2; for example position
        // 4 shows talentList.get(2).
        if (position >= 2 && position < 2 + talentRows()) {
            if (talentList == null || talentList.size() == 0) {
                return;
            } else {
                viewholder2 viewholder2 = (viewholder2) holder;
                // getIfAuthen() must be non-null here, and only "1" shows the verified mark.
                // findViewById on markimage returns markimage itself because its id matches. Both
                // branches set visibility because a recycled holder keeps the previous row's
                // state.
                if (talentList.get(position - 2).getIfAuthen().equals("1")) {
                    viewholder2.markimage.findViewById(R.id.markimage).setVisibility(View.VISIBLE);
                } else {
                    viewholder2.markimage.findViewById(R.id.markimage).setVisibility(View.GONE);
                }
                HttpUtil.Glide_loadRoundimage(talentList.get(position - 2).getIcon(), viewholder2.icon, mcontext, false);
                viewholder2.name.setText(ToolsUtil.getNullString(talentList.get(position - 2).getNickName()));
                // Label priority is getAuthenHoner() when non-null, then getUserCompetencyText(),
                // then an empty string, so a recycled row never keeps an old label.
                if (talentList.get(position - 2).getAuthenHoner() != null) {//如果talent_mark有，优先显示
                    viewholder2.mark.setText(ToolsUtil.getNullString(talentList.get(position - 2).getAuthenHoner()));
                } else if (talentList.get(position - 2).getUserCompetencyText() != null) {//如果talent_mark没有，显示才艺
                    viewholder2.mark.setText(ToolsUtil.getNullString(talentList.get(position - 2).getUserCompetencyText()));
                } else {
                    viewholder2.mark.setText("");
                }

                /*设置item的onclick点击监听*/
                viewholder2.rootview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SearchTalentBean talentModel = talentList.get(position - 2);
                        Intent intent = new Intent(mcontext, PersonzoneActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("talentId", talentModel.getId());
                        bundle.putString("talentIcon", talentModel.getIcon());
                        intent.putExtras(bundle);
                        mcontext.startActivity(intent);
                    }
                });
            }
        }
        // Baby rows follow the talent rows, and babyIndex subtracts the two headers and the talent
        // rows. With 2 talents, position 4 gives babyIndex 0 and position 6 gives 2.
        if (position >= 2 + talentRows()) {
            if (searchBabylist == null || searchBabylist.size() == 0) {
                return;
            }
            //显示图片列表-开始
            Log.e("onBindViewHolder", "位置是：" + position);
            viewholder3 viewholder = (viewholder3) holder;
            int babyIndex = position - 2 - talentRows();

            // Only the first baby row shows the section title and divider. The else branch hides
            // them again on holders recycled from that first row.
            if (babyIndex == 0){
                viewholder.line.setVisibility(View.VISIBLE);
                viewholder.title.setVisibility(View.VISIBLE);
            }else{
                viewholder.title.setVisibility(View.GONE);
                viewholder.line.setVisibility(View.GONE);
            }

            //点击按钮，跳转人才主页
            viewholder.linearLayout.setOnClickListener(new RecomTalentOnclickListener(searchBabylist.get(babyIndex)));

            //如果集合>0，先清空，进行添加
            addImmages(searchBabylist.get(babyIndex).getUserAttachs(), viewholder.layout_images);
            // The icon, nickname and getAuthenHoner() text come from the same babyIndex entry
            // whose attachments filled the image strip just above.
            HttpUtil.Glide_loadRoundimage(searchBabylist.get(babyIndex).getIcon(), viewholder.user_icon, mcontext, false);
            viewholder.username.setText(searchBabylist.get(babyIndex).getNickName());
            viewholder.talent_mark.setText(searchBabylist.get(babyIndex).getAuthenHoner());

            // A new ItemAnimHelper is made on every bind and given the row view and its adapter
            // position; onViewDetachedFromWindow clears the animation again.
            ItemAnimHelper animHelper=new ItemAnimHelper();
            animHelper.showItemAnim(((viewholder3) holder).getView(),position);
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);

        // Only baby rows get an item animation in onBindViewHolder, so only they need
        // clearAnimation when leaving the window. This stops a running animation before the holder
        // is reused.
        if (holder  instanceof viewholder3){
            ((viewholder3) holder).getView().clearAnimation();
        }
    }

    /*更新search*/
    public void updateBaby(ArrayList<Result_RecomTalentModel.ResultBean> list){
        // Replaces the baby list by reference and rebinds every row. A null or empty list removes
        // all baby rows from getItemCount.
        this.searchBabylist=list;
        notifyDataSetChanged();
    }

    /*添加更多search*/
    public void addBaby(ArrayList<Result_RecomTalentModel.ResultBean> list){
        // Appends to the list stored by updateBaby, so updateBaby must have stored a non-null list
        // first. The new entries become rows after the existing ones.
        this.searchBabylist.addAll(list);
        notifyDataSetChanged();
    }


    /*更新轮播信息*/
    public void updateLunbo(ArrayList<Result_LunboTalentModel.ResultBean> list) {
        // The list is stored first so that a carousel holder created later picks it up in its
        // constructor. An existing holder gets a newly built page list right away, because binding
        // position 0 does not rebuild it.
        lunbolist = list;
        if (viewHolder0 != null) {
            viewHolder0.customerViewPage.setViewPageViews(initViews(), true);
        }
    }

    /*更新推荐信息*/
    public void updateRecom(ArrayList<Result_RecomTalentModel.ResultBean> recom) {
        // Follows the same pattern as updateLunbo for the recommendation pager, passing false
        // instead of true as the second argument.
        recomTalentlist = recom;
        if (viewHolder1 != null) {
            viewHolder1.viewPager.setViewPageViews(initRecomViews(), false);
        }
    }

    /*更新user*/
    public void updateSearch(ArrayList<SearchTalentBean> search) {
        // Replacing talentList changes talentRows(), which moves where the baby rows start, so
        // every row is rebound.
        talentList = search;
        notifyDataSetChanged();
    }
    /*添加更多user*/
    public void addSearch(ArrayList<SearchTalentBean> search) {
        // Needs a non-null list from updateSearch first. Entries appended beyond the sixth add no
        // rows, because talentRows() caps at six.
        talentList.addAll(search);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The two header rows always count. A non-empty talentList adds one row per talent, up to
        // six (total 8), and each baby then adds one row.
        int Tlenght = 0;
        if (talentList == null || talentList.size() == 0) {
            Tlenght = 2;
        } else {
            Tlenght = 2 + talentRows();
        }
        // For example, no talents and 4 babies give 2 + 4 = 6, with the babies at positions 2 to
        // 5.
        if (searchBabylist != null && searchBabylist.size() != 0) {
            Tlenght = Tlenght + searchBabylist.size();
        }

        return Tlenght;
    }

    /**
     * Gives the number of searched-talent rows shown, capped at six: 10 talents give 6, 3 give 3,
     * and a null list gives 0.
     */
    private int talentRows() {
        return talentList == null ? 0 : Math.min(talentList.size(), 6);
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 and 1 are their own view types. From 2 on, the talent-row cutoff picks 2 or
        // 3, so with no talents every position from 2 onward is type 3.
        int viewtype = position;
        if (position >= 2) {
            if (position < 2 + talentRows()) {
                viewtype = 2;
            } else {
                viewtype = 3;
            }
        }
        return viewtype;
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    /**
     * Holds the carousel pager, which is filled in the constructor from the current lunbolist.
     * initViews returns null when that list is null or empty.
     */
    class viewholder0 extends RecyclerView.ViewHolder {

        private AnimationViewPage customerViewPage;

        public viewholder0(View itemView) {
            super(itemView);
            customerViewPage = (AnimationViewPage) itemView.findViewById(R.id.ad_viewpage);
            customerViewPage.setViewPageViews(initViews(), true);
        }
    }

    /*绘制推荐人才ViewPage 的View的集合*/
    public ArrayList<View> initRecomViews() {
        // Builds recomTalentlist.size() + 2 pages. Page 0 repeats the last entry, the final page
        // repeats the first, and each page i in between shows entry i - 1, so 3 entries give pages
        // showing entries 2, 0, 1, 2, 0. Returns null rather than an empty list when there are no
        // entries.
        ArrayList<View> views = null;
        if (recomTalentlist == null || recomTalentlist.size() == 0) {
            return views;
        }
        views = new ArrayList<>();
        for (int i = 0; i < recomTalentlist.size() + 2; i++) {
            // Every page is a fresh inflation, so each rebuild creates new views and listeners and
            // reuses nothing from earlier pages.
            View view = LayoutInflater.from(mcontext).inflate(R.layout.item_talent, null);
            LinearLayout linearLayout=(LinearLayout) view.findViewById(R.id.rootview);
            ImageView user_icon = (ImageView) view.findViewById(R.id.user_icon);
            TextView username = (TextView) view.findViewById(R.id.username);
            TextView talent_mark = (TextView) view.findViewById(R.id.talent_mark);
            LinearLayout layout_images=(LinearLayout) view.findViewById(R.id.layout_images);
            views.add(view);
            // Each branch fills the same parts: the verified mark, a tap target that opens that
            // talent's zone, the image strip, the icon, the nickname and the honour text.
            if (i == 0) {
                if (recomTalentlist.get(recomTalentlist.size() - 1)
                        .getIfAuthen().equals("1")) {
                    view.findViewById(R.id.markimage).setVisibility(View.VISIBLE);
                } else {
                    view.findViewById(R.id.markimage).setVisibility(View.GONE);
                }
                //点击按钮，跳转人才主页
                linearLayout.setOnClickListener(new RecomTalentOnclickListener(recomTalentlist.get(recomTalentlist.size() - 1)));

                //如果集合>0，先清空，进行添加
                addImmages(recomTalentlist.get(recomTalentlist.size()-1).getUserAttachs(),layout_images);
                HttpUtil.Glide_loadRoundimage( recomTalentlist.get(recomTalentlist.size() - 1).getIcon(),user_icon,mcontext,false);

                username.setText(recomTalentlist.get(recomTalentlist.size() - 1).getNickName());
                talent_mark.setText(recomTalentlist.get(recomTalentlist.size() - 1).getAuthenHoner() );

            } else if (i == recomTalentlist.size() + 1) {
                if (recomTalentlist.get(0)
                        .getIfAuthen().equals("1")) {
                    view.findViewById(R.id.markimage).setVisibility(View.VISIBLE);
                } else {
                    view.findViewById(R.id.markimage).setVisibility(View.GONE);
                }
                //点击按钮，跳转人才主页
                linearLayout.setOnClickListener(new RecomTalentOnclickListener(recomTalentlist.get(0)));

                //如果集合>0，先清空，进行添加
                addImmages(recomTalentlist.get(0).getUserAttachs(),layout_images);
                HttpUtil.Glide_loadRoundimage( recomTalentlist.get(0).getIcon(),user_icon,mcontext,false);
                username.setText(recomTalentlist.get(0).getNickName());
                talent_mark.setText(recomTalentlist.get(0).getAuthenHoner() );
            } else {
                if (recomTalentlist.get(i - 1).getIfAuthen()
                        .equals("1")) {
                    view.findViewById(R.id.markimage).setVisibility(View.VISIBLE);
                } else {
                    view.findViewById(R.id.markimage).setVisibility(View.GONE);
                }
                //点击按钮，跳转人才主页
                linearLayout.setOnClickListener(new RecomTalentOnclickListener(recomTalentlist.get(i-1)));

                //如果集合>0，先清空，进行添加
                addImmages(recomTalentlist.get(i-1).getUserAttachs(),layout_images);
                HttpUtil.Glide_loadRoundimage( recomTalentlist.get(i-1).getIcon(),user_icon,mcontext,false);
                username.setText(recomTalentlist.get(i-1).getNickName());
                talent_mark.setText(recomTalentlist.get(i-1).getAuthenHoner());
            }
        }
        return views;
    }

    /**
     * Rebuilds the strip of square images for one entry. It clears the layout first because the
     * same layout is reused when a holder is rebound, and it leaves the strip empty for a null or
     * empty list.
     */
    public void addImmages(ArrayList<String> ImageList, LinearLayout layout_images) {
        if (layout_images.getChildCount() > 0) {//如果集合>0，先清空
            layout_images.removeAllViews();
        }
        if (ImageList == null || ImageList.size() == 0) {
            return;
        }
        for (int j = 0; j < ImageList.size(); j++) {
            ImageView imageView = new ImageView(mcontext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            HttpUtil.loadimage(ImageList.get(j), imageView, mcontext, false);
            // Each image is 354 scaled pixels square. With a scale of 0.5 it is 177 px, and the 5
            // and 10 margins become 2 (the int cast drops 2.5 to 2) and 5.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (354*ToolsUtil.screenParams.getScale()), (int) (354*ToolsUtil.screenParams.getScale()));
            // The first three images get scaled top and bottom margins of 10, plus gaps of 5 only
            // on the sides that face a neighbour. From the fourth image on there are no margins.
            if (j == 0) {
                layoutParams.setMargins(0, (int) (10*ToolsUtil.screenParams.getScale()), (int) (5*ToolsUtil.screenParams.getScale()), (int) (10*ToolsUtil.screenParams.getScale()));
            } else if (j == 1) {
                layoutParams.setMargins((int) (5*ToolsUtil.screenParams.getScale()), (int) (10*ToolsUtil.screenParams.getScale()), (int) (5*ToolsUtil.screenParams.getScale()), (int) (10*ToolsUtil.screenParams.getScale()));
            } else if (j == 2) {
                layoutParams.setMargins((int) (5*ToolsUtil.screenParams.getScale()), (int) (10*ToolsUtil.screenParams.getScale()), 0, (int) (10*ToolsUtil.screenParams.getScale()));
            }
            layout_images.addView(imageView, layoutParams);
        }
    }

    class viewholder1 extends RecyclerView.ViewHolder {

        private TextView more_tv;
        private CycleViewPage viewPager;

        /**
         * As in viewholder0, the pager is filled once here from recomTalentlist, and later changes
         * arrive through updateRecom.
         */
        public viewholder1(View itemView) {
            super(itemView);
            more_tv = (TextView) itemView.findViewById(R.id.more_tv);
            viewPager = (CycleViewPage) itemView.findViewById(R.id.viewpager);

            viewPager.setViewPageViews(initRecomViews(), false);

            // The "more" text opens MoreTalentActivity with no extras.
            more_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mcontext, MoreTalentActivity.class);
                    mcontext.startActivity(intent);
                }
            });
        }

    }

    class viewholder2 extends RecyclerView.ViewHolder {

        private LinearLayout rootview;
        private ImageView icon;
        private TextView name;
        private TextView mark;
        private ImageView markimage;


        /**
         * Holds the views of one searched-talent row; onBindViewHolder overwrites each of them on
         * every bind.
         */
        public viewholder2(View itemView) {
            super(itemView);
            rootview = (LinearLayout) itemView.findViewById(R.id.rootview);
            icon = (ImageView) itemView.findViewById(R.id.talent_icon);
            name = (TextView) itemView.findViewById(R.id.talent_name);
            mark = (TextView) itemView.findViewById(R.id.talent_mark);
            markimage = (ImageView) itemView.findViewById(R.id.markimage);
        }
    }

    /*绘制人才界面ViewPage 的View的集合*/
    public ArrayList<View> initViews() {
        // Uses the same extra-end layout as initRecomViews: lunbolist.size() + 2 pages, the first
        // showing the last entry and the last showing the first. Each page is a LinearLayout 470
        // pixels high that holds a center-cropped image of getViewThumbnail(). Returns null for a
        // null or empty list.
        ArrayList<View> views = null;
        if (lunbolist == null || lunbolist.size() == 0) {
            return views;
        }
        int length = lunbolist.size();
        views = new ArrayList<>();
        for (int i = 0; i < length + 2; i++) {
            LinearLayout linearLayout = new LinearLayout(mcontext);
            LinearLayout.LayoutParams layoutallparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 470);
            linearLayout.setLayoutParams(layoutallparams);
            ImageView imageView = new ImageView(mcontext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            if (i == 0) {
                // The listener gets the list index, not the page index. Page 0 gets length - 1 and
                // page length + 1 gets 0, so each duplicate page opens the same entry as its
                // counterpart.
                imageView.setOnClickListener(new LunboClickListener(length - 1));
                HttpUtil.loadimage(lunbolist.get(length - 1).getViewThumbnail(), imageView, mcontext, false);
            } else if (i == length + 1) {
                imageView.setOnClickListener(new LunboClickListener(0));
                HttpUtil.loadimage(lunbolist.get(0).getViewThumbnail(), imageView, mcontext, false);
            } else {
                imageView.setOnClickListener(new LunboClickListener(i - 1));
                HttpUtil.loadimage(lunbolist.get(i - 1).getViewThumbnail(), imageView, mcontext, false);
            }
            linearLayout.addView(imageView, layoutParams);
            views.add(linearLayout);
        }

        return views;
    }

    class LunboClickListener implements View.OnClickListener {

        /**
         * An index into lunbolist that is read at tap time, so the listener uses whatever
         * lunbolist holds then.
         */
        private int pos = 0;

        public LunboClickListener(int i) {
            pos = i;
        }

        @Override
        public void onClick(View arg0) {
            // Logs an analytics event with the entry's title and id, then opens
            // LunboTalentActivity with the title, the id and getThumbnail() under the key
            // Thumbnail1. The carousel image itself shows getViewThumbnail().
            Map<String, String> map_ekv = new HashMap<String, String>();
            map_ekv.put("title", lunbolist.get(pos).getTitle());
            map_ekv.put("id", lunbolist.get(pos).getId());
            MobclickAgent.onEvent(mcontext, "达人访谈", map_ekv);        //轮播图点击统计

            Intent intent = new Intent(mcontext,LunboTalentActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("title", lunbolist.get(pos).getTitle());
            bundle.putString("id", lunbolist.get(pos).getId());
            bundle.putString("Thumbnail1", lunbolist.get(pos).getThumbnail());
            intent.putExtras(bundle);
            mcontext.startActivity(intent);
        }
    }

    /*推荐人才点击事件*/
    public class RecomTalentOnclickListener implements  View.OnClickListener{

        /**
         * Unlike the talent-row click in onBindViewHolder, this holds the entry captured when the
         * page or row was built. It sends getUserId() rather than getId() as talentId.
         */
        Result_RecomTalentModel.ResultBean talentModel;
        public RecomTalentOnclickListener(Result_RecomTalentModel.ResultBean talentModel){
            this.talentModel=talentModel;
        }

        @Override
        public void onClick(View v) {

            Intent intent = new Intent(mcontext, PersonzoneActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("talentId", talentModel.getUserId());
            bundle.putString("talentIcon", talentModel.getIcon());
            intent.putExtras(bundle);
            mcontext.startActivity(intent);
        }
    }

 /*绘制宝贝*/

    class viewholder3 extends RecyclerView.ViewHolder {

        /**
         * view is the row root used for the item animation. line and title form the section
         * header, shown only on the first baby row.
         */
        private  View view;
        private View line;//分割线
        private LinearLayout title;//顶部标题
        private LinearLayout linearLayout;
        private ImageView user_icon;
        private  TextView username;
        private  TextView talent_mark;
        private LinearLayout layout_images;

        public View getView() {
            return view;
        }

        public viewholder3(View itemView) {
            super(itemView);
            view=itemView;
            line=itemView.findViewById(R.id.line);
            title=(LinearLayout)itemView.findViewById(R.id.linearlayout);
            linearLayout=(LinearLayout) itemView.findViewById(R.id.rootview);
            user_icon = (ImageView) itemView.findViewById(R.id.user_icon);
            username = (TextView) itemView.findViewById(R.id.username);
            talent_mark = (TextView) itemView.findViewById(R.id.talent_mark);
            layout_images=(LinearLayout) itemView.findViewById(R.id.layout_images);
        }
    }
}
