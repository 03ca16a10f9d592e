/*
 * Binds a list of certificate models to cards showing dance type, certificate number and
 * competency type. The constructor keeps the caller's list reference, and getItemCount reports
 * that list's size. onCreateViewHolder inflates item_papers_card into a holder that caches its
 * three TextViews, and onBindViewHolder copies one model's fields into them.
 */
package com.priratix.csda_as.authentication.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.member.bean.UserCompetencysMapModel;

import java.util.ArrayList;

/**
 * 证书卡片适配器
 */
public class PapersCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<UserCompetencysMapModel> mMapModels = new ArrayList<>();
    private Context mContext;

    public PapersCardAdapter(ArrayList<UserCompetencysMapModel> mapModels) {
        // Keeps the passed reference rather than a copy, so the field initializer's list is
        // discarded; a null argument gives zero items through getItemCount.
        mMapModels = mapModels;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is taken from the parent RecyclerView on each holder creation and used to
        // get the inflater.
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_papers_card,
                parent,false);
        PapersCardHolder papersCardHolder = new PapersCardHolder(view);
        return papersCardHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
       // The model is fetched before the type check; with a single view type, every holder created
       // here is a PapersCardHolder.
       UserCompetencysMapModel mapModel = mMapModels.get(position);
        if (holder instanceof PapersCardHolder){
            PapersCardHolder papersHolder = (PapersCardHolder) holder;
            papersHolder.mDanceType_tv.setText(ToolsUtil.getNullString(mapModel.getDanceTypeText()));
            papersHolder.mCertificateNum_tv.setText(ToolsUtil.getNullString(mapModel.getCardNo()));
            papersHolder.mIdentity_tv.setText(ToolsUtil.getNullString(mapModel.getCompetencyTypeText()));
        }
    }

    @Override
    public int getItemCount() {
        return mMapModels == null ? 0 : mMapModels.size();
    }

    /**
     * Inner holder class; its three TextViews are looked up once per item view, so binding needs
     * no further findViewById calls.
     */
    class PapersCardHolder extends RecyclerView.ViewHolder{
        private TextView mDanceType_tv;
        private TextView mCertificateNum_tv;
        private TextView mIdentity_tv;

        public PapersCardHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }
        private void initView(View itemView) {
            mDanceType_tv = (TextView) itemView.findViewById(R.id.dance_type_tv);
            mCertificateNum_tv = (TextView) itemView.findViewById(R.id.certificate_num_tv);
            mIdentity_tv = (TextView) itemView.findViewById(R.id.identity_tv);
        }
    }
}
