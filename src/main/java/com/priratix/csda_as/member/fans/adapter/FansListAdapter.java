/*
 * RecyclerView adapter for the fans list, fed by addDatas. Each row shows the fan's nickname, a
 * round avatar and a verification badge, plus either a follow button or a mutual-follow label.
 * Tapping the row opens that user's profile through IconClickListener, using a UserInfoBean built
 * by ChangetoUserInfo. Tapping follow calls Presenter.focusUser; on success the button is swapped
 * for the mutual label. Rows only ever get appended; nothing removes or replaces them.
 */
package com.priratix.csda_as.member.fans.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.member.fans.CallBack;
import com.priratix.csda_as.member.fans.Presenter;
import com.priratix.csda_as.member.fans.model.FansModel;
import com.priratix.csda_as.music.utils.MultiClickListener;
import com.priratix.csda_as.talentcircle.listener.IconClickListener;
import com.priratix.csda_as.talentcircle.model.UserInfoBean;

import java.util.ArrayList;
import java.util.List;

public class FansListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Created in the constructor and never reassigned, so it is never null; it only grows.
     */
    private List<FansModel> mFansModels;
    private Context mContext;
    private Presenter mPresenter;
    public FansListAdapter(Context context){
        mFansModels = new ArrayList<FansModel>();
        mContext = context;
        // One Presenter serves every row's follow request.
        mPresenter = new Presenter();
    }




    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,int viewType){
        // Attach is false: parent only supplies layout params, and the RecyclerView adds the view
        // itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_fans_list,parent,false);
        return new FansViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,int position){
        // A null model leaves the recycled holder showing whatever it was bound to last.
        final FansModel fansModel = mFansModels.get(position);
        if(holder instanceof FansViewHolder){
            final  FansViewHolder viewHolder = (FansViewHolder)holder;
            if(fansModel != null){
                viewHolder.mNickNameTv.setText(ToolsUtil.getNullString(fansModel.getNickName()));
                HttpUtil.Glide_loadRoundimage(ToolsUtil.getNullString(fansModel.getIcon()),viewHolder.mHeaderIv,mContext,true);
                // Only the exact string "1" shows the badge; any other value hides it. Both
                // branches set visibility because holders are reused.
                if("1".equals(ToolsUtil.getNullString(fansModel.getIfAuthen()))){
                    viewHolder.mAuthTagIv.setVisibility(View.VISIBLE);
                }else{
                    viewHolder.mAuthTagIv.setVisibility(View.GONE);
                }
                // "1" means the fan is already followed back, so the mutual label replaces the
                // follow button. Both views are set in each branch so recycled rows never show
                // both.
                if("1".equals(ToolsUtil.getNullString(fansModel.getIfFansed()))){
                    viewHolder.mFocusActionTv.setVisibility(View.GONE);
                    viewHolder.mFocusMutualTv.setVisibility(View.VISIBLE);
                }else {
                    viewHolder.mFocusActionTv.setVisibility(View.VISIBLE);
                    viewHolder.mFocusMutualTv.setVisibility(View.GONE);
                }
                // The profile bean is built at bind time from the model at this position.
                viewHolder.itemView.setOnClickListener(new IconClickListener("CIRCLE", ChangetoUserInfo(mFansModels.get(position)), mContext));
                viewHolder.mFocusActionTv.setOnClickListener(new MultiClickListener() {
                    @Override
                    public void onMultiClick(View v){
                        // On success only this holder's views change; the model is not updated.
                        mPresenter.focusUser(mContext, fansModel.getId(),new CallBack() {
                            @Override
                            public void success(){
                                viewHolder.mFocusActionTv.setVisibility(View.GONE);
                                viewHolder.mFocusMutualTv.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void fail(String msg){

                            }
                        });
                    }
                });
            }
        }

    }

    /**
     * Caches the row's child views once per holder, so binding avoids repeated findViewById calls.
     */
    class FansViewHolder extends RecyclerView.ViewHolder{
        private TextView mNickNameTv,mFocusActionTv,mFocusMutualTv;
        private ImageView mHeaderIv,mAuthTagIv;
        public FansViewHolder(View itemView){
            super(itemView);
            initView(itemView);
        }

        private void initView(View itemView){
            mNickNameTv = (TextView)itemView.findViewById(R.id.fans_nickname_tv);
            mFocusActionTv = (TextView)itemView.findViewById(R.id.focus_action_tv);
            mHeaderIv = (ImageView)itemView.findViewById(R.id.header_iv);
            mAuthTagIv = (ImageView)itemView.findViewById(R.id.auth_tag_iv);
            mFocusMutualTv = (TextView)itemView.findViewById(R.id.focus_mutual_tv);

        }
    }
    /**
     * Converts a fan entry into a UserInfoBean; the phone number serves as the name.
     */
    public static UserInfoBean ChangetoUserInfo(FansModel bean) {
        // Copies only id, icon, telNo, nickName, realName and mainPhoto. Every other UserInfoBean
        // field stays at its default.
        UserInfoBean ubean = new UserInfoBean();
        ubean.setId(bean.getId());
        ubean.setIcon(bean.getIcon());
        ubean.setName(bean.getTelNo());
        ubean.setNickName(bean.getNickName());
        ubean.setRealName(bean.getRealName());
        ubean.setMainPhoto(bean.getMainPhoto());
        return ubean;
    }

    /**
     * Appends and then notifies only the new range. The start index is the new size minus the
     * added count: with 20 rows and 20 more added, the size becomes 40 and rows 20 to 39 are
     * inserted. A null argument throws; an empty list notifies a range of zero.
     */
    public void addDatas(List<FansModel> fansModels){
        mFansModels.addAll(fansModels);
        notifyItemRangeInserted(mFansModels.size()-fansModels.size(),fansModels.size());
    }

    @Override
    public int getItemCount(){
        // The null check never triggers, because the constructor always sets the list.
        return mFansModels==null?0:mFansModels.size();
    }

}
