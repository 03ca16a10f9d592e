/*
 * Builds an organization's zone page in a RecyclerView from one ResultModel_Org: a details block
 * at position 0, a coach icon strip at 1, a student icon strip at 2, a photo strip at 3, and one
 * row per video from position 4 on. The constructor copies the model's lists and the label array,
 * then initData flattens photo addresses into imageurl and five detail values into usermes, which
 * binding and the click listeners read later. onCreateViewHolder picks a layout by view type,
 * while onBindViewHolder switches on the raw position, so both depend on getItemViewType mapping
 * positions 0 to 3 to types 1 to 4 and every later position to type 5. The details block toggles
 * between a three-row view and a full view through clickSpreadListener, and isspread keeps that
 * choice across rebinds. Taps on strips, photos and videos start other activities with extras
 * taken from the shared fields.
 */
package com.priratix.csda_as.zone.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.tedcoder.wkvideoplayer.util.DensityUtil;
import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.videos.ZoneVideoPlayActivity;
import com.priratix.csda_as.zone.Bean.PictureInfo;
import com.priratix.csda_as.zone.Bean.ResultModel_Org;
import com.priratix.csda_as.zone.Bean.StartCoach;
import com.priratix.csda_as.zone.Bean.Startstudents;
import com.priratix.csda_as.zone.Bean.UserVedio;
import com.priratix.csda_as.zone.OrgaMemberListActivity;
import com.priratix.csda_as.zone.PictureViewpageActivity;

import java.util.ArrayList;

public class OrgazoneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Whether the details block shows every row; set by clickSpreadListener and read when position
     * 0 is rebound, so the expanded or collapsed state survives the row scrolling off screen.
     */
    private boolean isspread=false;
    private Context context;
    /**
     * The RecyclerView itself, captured from the parent passed to onCreateViewHolder; collapsing
     * the details block scrolls it back up.
     */
    private RecyclerView recyclerView;
    /**
     * The expand/collapse label of the details block most recently built; clickSpreadListener
     * reads its text to decide which way to toggle.
     */
    private TextView spreadView;
    /**
     * Five detail values filled by initData, paired index by index with the labels in wordlist.
     */
    public String[] usermes;
    private ArrayList<StartCoach> startCoaches;
    private ArrayList<Startstudents> startstudentses;
    private String orgid;
    private ArrayList<PictureInfo> PictureInfolist;
    private ResultModel_Org resultModel_org;
    private ArrayList<UserVedio> vedioInfolist;
    /**
     * Row labels from the orgzone_name string array; the collapsed view shows the first three, so
     * it needs at least three entries.
     */
    private String[] wordlist;
    /**
     * Attachment addresses in PictureInfolist order, so a photo's index in the strip is also its
     * index here when handed to the picture viewer.
     */
    private String[] imageurl;
    /**
     * resultModel_org must be non-null, and initData reads the size of its attachment list, so
     * that list must be non-null too; the video, coach and student lists are checked for null
     * before use elsewhere.
     */
    public OrgazoneAdapter(Context context, ResultModel_Org resultModel_org, String orgid){
        this.context=context;

        this.resultModel_org = resultModel_org;
        this.orgid = orgid;
        this.vedioInfolist=resultModel_org.getOrgVedios();
        this.PictureInfolist=resultModel_org.getOrgAttachs();
        this.startCoaches=resultModel_org.getStarCoachs();
        this.startstudentses=resultModel_org.getStarStudents();
        wordlist = this.context.getResources().getStringArray(R.array.orgzone_name);
        initData();

    }
    /**
     * Builds the arrays that binding and click handlers read; it must run after the constructor
     * has copied the lists.
     */
    public void initData(){

        imageurl = new String[this.PictureInfolist.size()];
        for (int i = 0 ; i < PictureInfolist.size() ; i++){
            imageurl[i] = PictureInfolist.get(i).getAttachAddress();
        }
        // Each value is prefixed with an empty string, so a null getter result becomes the text
        // "null", which getNullString turns back into an empty string when shown.
        usermes = new String[5];
        usermes[0] = ""+resultModel_org.getPostalAddr();
        usermes[1] = ""+resultModel_org.getFoundedDate();
        usermes[2] = ""+resultModel_org.getOperatingArea();
        usermes[3] = ""+resultModel_org.getMainProject();
        usermes[4] = ""+resultModel_org.getOwerAssociation();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
       //此方法是将 xml写的布局转换为Java文件
        recyclerView = (RecyclerView) viewGroup;
        RecyclerView.ViewHolder viewholde=null;
        // Switches on the view type: type 1 is the details block, types 2 and 3 share one layout
        // for coaches and students, type 4 is the photo strip, and type 5 is any video row.
        switch (i){
            case 1:{
                View view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.orgzone_item1,viewGroup,false);
                viewholde=new viewholde1(view);

                break;
            }
            case 2: {
                View view2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.orgzone_item2, viewGroup, false);
                int number = 0;
                if (startCoaches != null) {
                    number = startCoaches.size();
                }
                // The holder sizes its icon array from the coach count at creation time; with no
                // coaches it gets no array and binding adds no icons.
                viewholde = new pictureview(view2, number);
                break;
            }
            case 3:{
                View view3 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.orgzone_item2, viewGroup, false);
                int number = 0;
                if (startstudentses != null) {
                    number = startstudentses.size();
                }
                viewholde=new pictureview(view3,number);
                break;
            }
            case 4:{
                View view4=LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.orgzone_item3,viewGroup,false);
                viewholde=new viewholde3(view4);
                break;
            }
            default:{
                View view5=LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.orgzone_item4,viewGroup,false);
                viewholde=new viewholde4(view5);
                break;
            }
        }

        return viewholde;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
    // Switches on the adapter position, not the view type; positions 0 to 3 line up with types 1
    // to 4, and any higher position is a video at index i minus 4.
    switch (i){
        case 0:{
            if (isspread) {
                addAllViews((viewholde1) viewHolder);
            }else{
                addPartViews((viewholde1) viewHolder);
            }
            break;
        }
        case 1:{
            pictureview coachholde=(pictureview)viewHolder;
            // getChildCount is never negative, so the strip is cleared on every bind before icons
            // are added again, keeping a rebound holder from stacking duplicates.
            if (coachholde.hscroll_picture.getChildCount() >= 0){
                coachholde.hscroll_picture.removeAllViews();
            }
            coachholde.title.setText("教练");
            if (coachholde.imageView != null) {
                int smallcount;
                // At most eight icons are shown: with 12 coaches smallcount is 8, with 5 it is 5.
                if (startCoaches.size() < 8) {
                    smallcount = startCoaches.size();
                } else {
                    smallcount = 8;

                }
                for( int j = 0 ; j < smallcount ; j ++){

                    coachholde.imageView[j] = new ImageView(context);
                    // Each icon is a 105 by 105 square with a margin of 10 on every side, both
                    // multiplied by the screen scale factor from ToolsUtil.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (105*ToolsUtil.screenParams.getScale()),(int) (105 * ToolsUtil.screenParams.getScale()));
                    layoutParams.setMargins((int) (10 * ToolsUtil.screenParams.getScale()),(int) (10 * ToolsUtil.screenParams.getScale()),(int)(10 * ToolsUtil.screenParams.getScale()),(int) (10 * ToolsUtil.screenParams.getScale()));
                    coachholde.hscroll_picture.addView(coachholde.imageView[j],layoutParams );
                    HttpUtil.Glide_loadRoundimage(startCoaches.get(j).getIcon(),coachholde.imageView[j],context,false);
                }
                // The listener sits on the whole strip rather than on single icons and opens the
                // member list with this organization's id and a type string.
                coachholde.hscroll_picture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intent = new Intent(context, OrgaMemberListActivity.class);
                        intent.putExtra("org", ""+orgid);
                        intent.putExtra("type", "教练员缴费");
                        context.startActivity(intent);
                    }
                });
            }

            break;
        }
        case 2:{
            // Works like the coach strip but reads the star student list and passes a different
            // type string to the member list.
            pictureview studentholde=(pictureview)viewHolder;
            if (studentholde.hscroll_picture.getChildCount() >=0){
                studentholde.hscroll_picture.removeAllViews();
            }
            studentholde.title.setText("学员");
            if (studentholde.imageView != null) {
                int smallcount;
                if (startstudentses.size() < 8) {
                    smallcount = startstudentses.size();
                } else {
                    smallcount = 8;
                }

                for( int j = 0 ; j < smallcount ; j ++){

                    studentholde.imageView[j] = new ImageView(context);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (105*ToolsUtil.screenParams.getScale()),(int) (105 * ToolsUtil.screenParams.getScale()));
                    layoutParams.setMargins((int) (10 * ToolsUtil.screenParams.getScale()),(int) (10 * ToolsUtil.screenParams.getScale()),(int)(10 * ToolsUtil.screenParams.getScale()),(int) (10 * ToolsUtil.screenParams.getScale()));
                    studentholde.hscroll_picture.addView(studentholde.imageView[j],layoutParams );
                    HttpUtil.Glide_loadRoundimage(startstudentses.get(j).getIcon(),studentholde.imageView[j],context,false);
                }
                studentholde.hscroll_picture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, OrgaMemberListActivity.class);
                        intent.putExtra("org", ""+orgid);
                        intent.putExtra("type", "大众考级缴费");
                        context.startActivity(intent);
                    }
                });
            }


            break;
        }
        case 3:{
            Log.e("onBindViewHolder", "进来过。。。。。。。图片的长度是：" + PictureInfolist.size());
            viewholde3 picturehodle=(viewholde3)viewHolder;
            if (picturehodle.hscroll_picture.getChildCount()>=0){
                picturehodle.hscroll_picture.removeAllViews();
            }
            // One square per attachment, 330 by 330 scaled, with no cap; the holder's array was
            // sized from PictureInfolist when the holder was created.
            for (int j=0;j<PictureInfolist.size();j++){

                picturehodle.imageView[j]=new ImageView(context);
                LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams((int) (330*ToolsUtil.screenParams.getScale()),(int) (330*ToolsUtil.screenParams.getScale()));
                layoutParams.setMargins((int)(10*ToolsUtil.screenParams.getScale()),(int)(10*ToolsUtil.screenParams.getScale()),(int)(10*ToolsUtil.screenParams.getScale()),(int)(10*ToolsUtil.screenParams.getScale()));
                picturehodle.hscroll_picture.addView(picturehodle.imageView[j],layoutParams);
                HttpUtil.Glide_loadimage(PictureInfolist.get(j).getAttachAddress(),picturehodle.imageView[j],context.getApplicationContext(),false);
                // The index j is passed to the viewer together with imageurl, which initData built
                // in the same order, so the viewer opens at the tapped photo.
                picturehodle.imageView[j].setOnClickListener(new onPictureClickListener(j));

            }

            break;
        }
        default:{
            viewholde4 videoholde=(viewholde4)viewHolder;
            // Only the first video row, position 4, shows the section title; later rows hide it,
            // and visibility is set on both branches because video holders are recycled between
            // positions.
            if(i>4){
                videoholde.video_title.setVisibility(View.GONE);
            }else{
                videoholde.video_title.setVisibility(View.VISIBLE);
            }
            // Position 4 maps to video index 0, position 5 to index 1, and so on.
            videoholde.video_framelayout.setOnClickListener(new onVideoClickListener(i-4));

            videoholde.video_name.setText(""+getNullString(vedioInfolist.get(i-4).getVedioInfo().getVedioName()));
            HttpUtil.Picasso_loadimage(vedioInfolist.get(i-4).getVedioInfo().getThumbnail1(),videoholde.capture_video,context,false);
            break;
        }
    }
    }

    @Override
    public int getItemCount() {
        // Four fixed rows plus one per video: with 3 videos the list has 7 rows, while a null or
        // empty video list gives only the 4 fixed rows.
        return (vedioInfolist != null && vedioInfolist.size() != 0)?(vedioInfolist.size() + 4):4;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 to 3 get types 1 to 4; every later position shares type 5, so video holders
        // are recycled only among video rows.
        return position<=3?position+1:5;
    }

    /**
     * Rebuilds the details block in collapsed form: clears it, adds the first three label/value
     * rows and ends with an expand label wired to clickSpreadListener.
     */
    public void addPartViews(viewholde1 viewholde){

        if (viewholde.parent_layout != null){
            viewholde.parent_layout.removeAllViews();
        }
        // Fixed at three rows regardless of array sizes, so wordlist needs at least three entries;
        // usermes always has five.
        for( int h = 0 ; h < 3 ; h++){

            View view=LayoutInflater.from(context).inflate(R.layout.linearlayout_item,null);
            TextView left_text=(TextView)view.findViewById(R.id.left_text);
            left_text.setTextColor(context.getResources().getColor(R.color.zonetext));
            left_text.setText(""+getNullString(wordlist[h]));
            left_text.setTextSize(DensityUtil.px2dip(context,45f));
            TextView right_text=(TextView)view.findViewById(R.id.right_text);
            right_text.setText(""+getNullString(usermes[h]));
            right_text.setTextColor(context.getResources().getColor(R.color.zonerighttext));
            right_text.setTextSize(DensityUtil.px2dip(context,45f));
            viewholde.parent_layout.addView(view,LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        }
       // A new label is created on each rebuild and replaces the spreadView field, so the toggle
       // listener reads the label most recently built.
       spreadView = new TextView(context);
        spreadView.setBackgroundColor(context.getResources().getColor(R.color.teachmenu));
        spreadView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.icons_down),null,null,null);
        spreadView.setText("展开");
        spreadView.setGravity(Gravity.CENTER);
        spreadView.setTextColor(context.getResources().getColor(R.color.main_checked_txt));
        // The label fills the width and is 135 scaled pixels tall.
        viewholde.parent_layout.addView(spreadView,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ( 135 * ToolsUtil.screenParams.getScale() )));


        spreadView.setOnClickListener(new clickSpreadListener(viewholde));
    }
    /**
     * Rebuilds the details block in expanded form with every label that has a matching value,
     * ending with a collapse label.
     */
    public void addAllViews(viewholde1 viewholde){
        if (viewholde.parent_layout != null){
            viewholde.parent_layout.removeAllViews();
        }
        int count = 0;
        // Shows as many rows as the shorter of the two arrays: with 6 labels and 5 values, 5 rows.
        if (wordlist.length > usermes.length){
            count = usermes.length;
        }else{
            count = wordlist.length;
        }
        for( int h = 0 ; h < count ; h++){

            View view=LayoutInflater.from(context).inflate(R.layout.linearlayout_item,null);
            TextView left_text=(TextView)view.findViewById(R.id.left_text);
            left_text.setTextColor(context.getResources().getColor(R.color.zonetext));
            left_text.setText(""+getNullString(wordlist[h]));
            left_text.setTextSize(DensityUtil.px2dip(context,45f));
            TextView right_text=(TextView)view.findViewById(R.id.right_text);
            right_text.setText(""+getNullString(usermes[h]));
            right_text.setTextColor(context.getResources().getColor(R.color.zonerighttext));
            right_text.setTextSize(DensityUtil.px2dip(context,45f));
            viewholde.parent_layout.addView(view,LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        spreadView = new TextView(context);
        spreadView.setText("收起");
        spreadView.setCompoundDrawablesWithIntrinsicBounds( context.getResources().getDrawable(R.mipmap.icons_down) ,null,null,null);
        spreadView.setBackgroundColor(context.getResources().getColor(R.color.teachmenu));
        spreadView.setGravity(Gravity.CENTER);
        spreadView.setTextColor(context.getResources().getColor(R.color.main_checked_txt));
        viewholde.parent_layout.addView(spreadView,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ( 135 * ToolsUtil.screenParams.getScale() )));

        spreadView.setOnClickListener(new clickSpreadListener(viewholde));
    }

    /**
     * Toggles the details block of one holder, choosing the direction from the current text of
     * spreadView rather than from isspread.
     */
    class clickSpreadListener implements View.OnClickListener{
        private viewholde1 viewholde;
        public clickSpreadListener(viewholde1 viewholde){
            this.viewholde=viewholde;
        }
        @Override
        public void onClick(View view) {
            if(spreadView.getText().toString().equals("展开")){
                spreadView.setText("收起");
                addAllViews(viewholde);
                isspread=true;

            }else if(spreadView.getText().toString().equals("收起")){
                spreadView.setText("展开");
                addPartViews(viewholde);
                isspread=false;
                // Estimates how far to move the list back up: the layout's height still reflects
                // the expanded block until the next layout pass, so it is divided by the label
                // count for a row height and multiplied by the rows just hidden. With 5 labels and
                // a height of 600 that is 2 × 120 = 240 pixels.
                int offsize=(int) ((wordlist.length - 3) * ((float)viewholde.parent_layout.getHeight() / (float)wordlist.length));
                // A negative dy scrolls the list up by that amount.
                recyclerView.smoothScrollBy(0, - offsize);
            }
        }
    }


    /**
     * Maps null, the empty string and the literal text "null" to an empty string; anything else is
     * returned unchanged.
     */
    public String getNullString(String string){
        if ((null == string)||(string.equals(""))||(string.equals("null"))){
            return "";
        }else{
            return string;
        }
    }

    /**
     * 点击图片
     */
    public class onPictureClickListener implements View.OnClickListener {

        private int position;

        /**
         * position is the index into both PictureInfolist and imageurl.
         */
        public onPictureClickListener(int position){
            this.position = position;
        }
        @Override
        public void onClick(View view) {
            Bundle bundle = new Bundle();
            bundle.putString("position", "" + position);//传入点击图片的位置
            bundle.putStringArray("imageurl", imageurl);//传入数组
            Intent intent = new Intent(context, PictureViewpageActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }
    /**
     * 点击视频
     */
    public class onVideoClickListener implements View.OnClickListener {
        private int position;

        public onVideoClickListener(int position){
            this.position = position;
        }
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(context, ZoneVideoPlayActivity.class);
            Bundle bundle = new Bundle();
            // position is the video index, already shifted by 4 from the adapter position; the
            // video info object goes in as a Serializable extra along with the organization name.
            bundle.putSerializable("videoinfo", vedioInfolist.get(position).getVedioInfo());
            bundle.putString("type", "org");
            bundle.putString("public", resultModel_org.getOrgName());
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }
    /**
     * Holder for the details block; parent_layout is emptied and refilled on every bind by
     * addPartViews or addAllViews.
     */
    public class viewholde1 extends RecyclerView.ViewHolder {
        private LinearLayout parent_layout;
        public viewholde1(View view) {
            super(view);
            parent_layout=(LinearLayout)view.findViewById(R.id.parent_layout);
        }
    }
    /**
     * Holder shared by the coach and student strips; title is set at bind time to tell the two
     * apart.
     */
    public class pictureview extends RecyclerView.ViewHolder {
        private ImageView[] imageView;
        private LinearLayout hscroll_picture;
        private TextView title;
        public pictureview(View view,int number) {
            super(view);
            // number is the member count at creation; the array stays null for zero, which
            // onBindViewHolder checks before adding icons.
            if(number>0){
                imageView = new ImageView[number];
            }else{
                imageView = null;
            }
            title=(TextView)view.findViewById(R.id.title);
            hscroll_picture=(LinearLayout)view.findViewById(R.id.Pictureview_layout);
        }
    }

    /**
     * Holder for the photo strip; its array length equals the attachment count at the moment it
     * was created.
     */
    public class viewholde3 extends RecyclerView.ViewHolder {
        private ImageView[] imageView;
        private LinearLayout hscroll_picture;
        public viewholde3(View view) {
            super(view);
            // size is never negative, so the array is created whenever the list exists, with
            // length zero for an empty list.
            if(PictureInfolist!=null&&PictureInfolist.size()>=0){
                imageView=new ImageView[PictureInfolist.size()];
            }
            hscroll_picture=(LinearLayout)view.findViewById(R.id.hscroll_picture);
        }
    }

    /**
     * Holder for one video row: a clickable frame, a thumbnail, a name and a section title shown
     * only on the first video.
     */
    public class viewholde4 extends RecyclerView.ViewHolder {
        private FrameLayout video_framelayout;
        private ImageView capture_video;
        private LinearLayout video_title;
        private  TextView video_name;

        public viewholde4(View view) {
            super(view);
            video_framelayout=(FrameLayout)view.findViewById(R.id.video_framelayout);
            video_title=(LinearLayout)view.findViewById(R.id.video_title);
            capture_video=(ImageView)view.findViewById(R.id.capture_video);
            video_name=(TextView)view.findViewById(R.id.video_name);

        }
    }
}
