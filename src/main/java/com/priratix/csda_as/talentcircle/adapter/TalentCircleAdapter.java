/*
 * Binds circle posts to a RecyclerView and picks the row layout from each post's type: 0 shows a
 * three-column image grid, 1 a video thumbnail and 2 a single large image. Every row then gets the
 * shared fields (author, badge, text, time, and the comment, like and share counters) through
 * initViewHolder, plus a click that opens the video or plain detail screen. A like tap sends the
 * current like state to CircleActionPresenter, and on success it flips the state and count in the
 * bean itself and rebinds that row. A logged-out user is sent to LoginActivity instead. updateData
 * replaces the backing list and addData appends to it.
 */
package com.priratix.csda_as.talentcircle.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.Utils.Animation.ItemAnimHelper;
import com.priratix.csda_as.Utils.ItemDecoration.CirclePictureDecoration;
import com.priratix.csda_as.login.LoginActivity;
import com.priratix.csda_as.music.utils.MultiClickListener;
import com.priratix.csda_as.talentcircle.activity.CircleDetailActivity;
import com.priratix.csda_as.talentcircle.activity.CircleVideoDetailActivity;
import com.priratix.csda_as.talentcircle.listener.IconClickListener;
import com.priratix.csda_as.talentcircle.model.CircleListResult;
import com.priratix.csda_as.talentcircle.presenter.ActionCallback;
import com.priratix.csda_as.talentcircle.presenter.CircleActionPresenter;
import com.priratix.csda_as.talentcircle.viewholder.BaseViewHolder;
import com.priratix.csda_as.talentcircle.viewholder.ViewHolder1;
import com.priratix.csda_as.talentcircle.viewholder.ViewHolder2;
import com.priratix.csda_as.talentcircle.viewholder.ViewHolder3;

import java.util.ArrayList;
import java.util.List;

public class TalentCircleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * The ArrayList overload of updateData can set this to null, which getItemCount treats as an
     * empty list.
     */
    private ArrayList<CircleListResult.ResultBean> objects;
    ItemAnimHelper helper=new ItemAnimHelper();
    private CircleActionPresenter presenter=new CircleActionPresenter();
    /**
     * Request code sent with the login intent, so the host Activity's onActivityResult can tell
     * this result apart from others.
     */
    private int GOTOLOGIN=11;//去登陆
    private String type;
    public TalentCircleAdapter(Context context) {
        mContext = context;
        objects=new ArrayList<>();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        // Each case matches a post type returned by getItemViewType; any other value leaves holder
        // null.
        switch (viewType) {
            case 0:
                View view1 = LayoutInflater.from(mContext).inflate(R.layout.circle_item1, parent, false);
                holder=new ViewHolder1(view1);
                break;
            case 1:
                View view2 = LayoutInflater.from(mContext).inflate(R.layout.circle_item2, parent, false);
                holder=new ViewHolder2(view2);
                break;
            case 2:
                View view3 = LayoutInflater.from(mContext).inflate(R.layout.circle_item3, parent, false);
                holder=new ViewHolder3(view3);
                break;
        }
        return holder;
    }
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder1, final int position) {
        if (objects==null || objects.size()==0){
            return;
        }
        ((BaseViewHolder)holder1).getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 posts open the video detail screen and all others the plain one, both
                // with the post id and type as extras.
                if (objects.get(position).getType()==1){
                      Intent intent=new Intent(mContext, CircleVideoDetailActivity.class);
                      Bundle bundle=new Bundle();
                      bundle.putString("id",objects.get(position).getId());
                      bundle.putInt("type",objects.get(position).getType());
                      intent.putExtras(bundle);
                      mContext.startActivity(intent);
                 }else {
                      Intent intent=new Intent(mContext, CircleDetailActivity.class);
                      Bundle bundle=new Bundle();
                      bundle.putString("id",objects.get(position).getId());
                      bundle.putInt("type",objects.get(position).getType());
                      intent.putExtras(bundle);
                      mContext.startActivity(intent);
                 }
             }
         });
        if (holder1 instanceof ViewHolder1){
            ViewHolder1 temp= (ViewHolder1) holder1;
            // The nested grid is built only on a holder's first bind. Later binds of the recycled
            // holder just pass the new attachment list to its existing CirclePictureAdapter, so
            // the decoration is not added a second time and its spacing does not stack.
            if (temp.recyclerView.getLayoutManager() ==null){
                temp.gridLayoutManager=new GridLayoutManager(mContext, 3);
                temp.decoration=new CirclePictureDecoration(3);
                temp.adapter=new CirclePictureAdapter(mContext,objects.get(position).getTendencyAttachs());
                temp.recyclerView.setLayoutManager(temp.gridLayoutManager);
                temp.recyclerView.addItemDecoration(temp.decoration);
                temp.recyclerView.setAdapter(temp.adapter);
            }else{
                temp.adapter.updateData(objects.get(position).getTendencyAttachs());
            }
        }else if (holder1 instanceof ViewHolder2){
            ViewHolder2 temp= (ViewHolder2) holder1;
            // Needs at least one entry in getVedioInfos(); the first one's thumbnail is the
            // preview.
            HttpUtil.loadimage(objects.get(position).getVedioInfos().get(0).getThumbnail1(),
                    temp.videoimage,mContext,false);
        }else{
            // Every holder that is neither ViewHolder1 nor ViewHolder2 is treated as the
            // single-image layout, whose image shows only when the post has attachments.
            ViewHolder3 temp= (ViewHolder3) holder1;
            if (objects.get(position).getTendencyAttachs()==null || objects.get(position).getTendencyAttachs().size()==0){
                temp.BigImage.setVisibility(View.GONE);
            }else {
                temp.BigImage.setVisibility(View.VISIBLE);
                HttpUtil.loadimage(objects.get(position).getTendencyAttachs().get(0).getAttachAddress(),temp.BigImage,mContext,false);
            }
        }
        initViewHolder((BaseViewHolder)holder1,objects.get(position),position);
    }
    public void initViewHolder(final BaseViewHolder baseViewHolder, final CircleListResult.ResultBean model, final int pos){
         // The badge shows for any ifAuthen value other than 0.
         baseViewHolder.Auth_mark.setVisibility(model.getUserInfo().getIfAuthen() == 0 ? View.GONE : View.VISIBLE);
        // Each counter is made into a string and passed through get0String, and a result of "0" is
        // replaced by a label. With 0 likes the field reads 赞, with 12 it reads 12; comments fall
        // back to 评论 and shares to 转发 in the same way.
        if ("0".equals(ToolsUtil.get0String(""+model.getCommentsCount())))
        {
            baseViewHolder.commentnum.setText("评论");
        }else {
            baseViewHolder.commentnum.setText(ToolsUtil.get0String(""+model.getCommentsCount()));
        }
        if ("0".equals(ToolsUtil.get0String(""+model.getPraiseCount())))
        {
            baseViewHolder.praisenum.setText("赞");
        }else{
            baseViewHolder.praisenum.setText(ToolsUtil.get0String(""+model.getPraiseCount()));
        }
        if ("0".equals(ToolsUtil.get0String(""+model.getShearCount())))
        {
            baseViewHolder.sharenum.setText("转发");
        }else{
            baseViewHolder.sharenum.setText(ToolsUtil.get0String(""+model.getShearCount()));
        }
        baseViewHolder.mark.setText(ToolsUtil.getNullString(model.getUserInfo().getAuthenHoner()));
        // Posts without text hide the text view, which is made visible again when a recycled
        // holder gets a post that has text.
        if (ToolsUtil.getNullString(model.getContent()).equals(""))
        {
            baseViewHolder.text_context.setVisibility(View.GONE);
        }else{
            baseViewHolder.text_context.setText(ToolsUtil.getNullString(model.getContent()));
            baseViewHolder.text_context.setVisibility(View.VISIBLE);
        }
        baseViewHolder.sendtime.setText(ToolsUtil.getNullString(model.getTime()));
        baseViewHolder.username.setText(ToolsUtil.getNullString(model.getUserInfo().getNickName()));
        HttpUtil.Glide_loadRoundimage(model.getUserInfo().getIcon(),baseViewHolder.usericon,mContext,false);
        baseViewHolder.usericon.setOnClickListener(new IconClickListener(model.getTendencyScope(),model.getUserInfo(),mContext));
        // objects.get(pos) is the same bean as model; a like state of "1" marks the icon selected.
        if ("1".equals(objects.get(pos).getIfPraise())){
           baseViewHolder.mIsPraiseIv.setSelected(true);
        }else {
            baseViewHolder.mIsPraiseIv.setSelected(false);
        }
        baseViewHolder.mPraisell.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View view) {
               // A logged-out user is sent to LoginActivity, and the like request is made only
               // when logged in.
               if (!ToolsUtil.logininfo.isLogin()){
                    gotoLogin();
               }else{
                   // Sends the like state from before the tap together with the post id.
                   presenter.Praise(model.getIfPraise(), model.getId(), mContext, new ActionCallback() {
                       @Override
                       public void success() {
                          // On success the bean is flipped locally: state "1" with 5 likes becomes
                          // "0" with 4, and any other state becomes "1" with one more like.
                          // notifyItemChanged then rebinds the row so the counter text follows.
                          if ("1".equals(ToolsUtil.getNullString(model.getIfPraise()))){
                            model.setIfPraise("0");
                            baseViewHolder.mIsPraiseIv.setSelected(false);
                            model.setPraiseCount(model.getPraiseCount()-1);
                           }else{
                            model.setIfPraise("1");
                            baseViewHolder.mIsPraiseIv.setSelected(true);
                            model.setPraiseCount(model.getPraiseCount()+1);
                           }
                           notifyItemChanged(pos);
                       }
                       @Override
                       public void fail() {

                       }
                   });
               }
            }
        });

   }
   /**
    * Java picks this overload when the argument's type is ArrayList; null is stored as is, which
    * gives zero rows.
    */
   public void updateData(ArrayList<CircleListResult.ResultBean> models) {
        objects=models;
        notifyDataSetChanged();
   }

    /**
     * Used for other List types; null is ignored, and the list must really be an ArrayList or the
     * cast throws ClassCastException.
     */
    public void updateData(List<CircleListResult.ResultBean> models) {
        if (models!=null){
            objects= (ArrayList<CircleListResult.ResultBean>) models;
            notifyDataSetChanged();
        }
    }
    /**
     * Creates the list if none is held, appends, and refreshes every row; null is ignored.
     */
    public void addData(ArrayList<CircleListResult.ResultBean> models) {
        if (models!=null){
            if (objects==null){
                objects=new ArrayList<>();
            }
            objects.addAll(models);
            notifyDataSetChanged();
        }
    }
    @Override
    public int getItemCount() {
        if (objects==null || objects.size()==0){
            return 0;
        }
        return objects.size();
    }
    @Override
    public int getItemViewType(int position) {
        // Type 3 has no layout in onCreateViewHolder, but with an empty list getItemCount is 0, so
        // no row asks for it.
        if (objects==null || objects.size()==0){
            return 3;
        }
        return objects.get(position).getType();//0  多图   1 视频
    }
    /**
     * mContext must be an Activity, because startActivityForResult is called through a cast; any
     * other Context throws ClassCastException.
     */
    private void gotoLogin(){
        Intent intent= new Intent(mContext, LoginActivity.class);
        ((Activity)mContext).startActivityForResult(intent,GOTOLOGIN);
    }
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }
    public String getType() {
        return type;
    }
    public void setType(String type) {
        this.type = type;
    }

}
