/*
 * Feeds a RecyclerView with talent rows built from TalentModel batches that addDatas appends and
 * removeAll clears. Each bind loads a rounded avatar and shows the nickname, falling back to a
 * fixed default label when the nickname is absent, plus the fan count followed by a fixed suffix.
 * As in the organization list, each holder captures the click listener when it is created, so the
 * listener must be set before rows are first laid out. Only taps on the avatar are forwarded, with
 * the row position.
 */
package com.priratix.csda_as.discover.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.discover.models.TalentModel;

import java.util.ArrayList;

public class TalentAdapter extends RecyclerView.Adapter<TalentAdapter.TalentHolder> {
    /**
     * Only appended to or cleared within this class, never reassigned, so it is never null here.
     */
    private ArrayList<TalentModel> mTalentModels = new ArrayList<>();
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    public TalentAdapter(Context context) {
        this.mContext = context;

    }

    @Override
    public TalentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(mContext).inflate(R.layout.item_fragment_talent,parent,false);
        // The holder keeps the listener current at this moment; a later setOnItemClickListener
        // call does not reach it.
        TalentHolder talentHolder = new TalentHolder(layout, mOnItemClickListener);

        return talentHolder;
    }


    @Override
    public void onBindViewHolder(TalentHolder holder, int position) {
        if (mTalentModels != null) {
            TalentModel talentModel = mTalentModels.get(position);
            fillData(holder, talentModel);
        }

    }

    public String getNullString(String string) {
        return (string == null || string.equals("")) ? "" : (string.equals("null")) ? "" : string;
    }

    /**
     * Uses the same null, empty and "null" checks as getNullString, but returns a default label
     * instead of an empty string, so a talent with no nickname still shows a name.
     */
    public String getTalentString(String string) {
        return (string == null || string.equals("")) ? "达人" : (string.equals("null")) ? "达人" : string;
    }

    public TalentModel getItem(int pos) {

        return mTalentModels.get(pos);
    }

    private void fillData(TalentHolder holder, TalentModel talentModel) {
            // The avatar goes through the rounded-image variant of the Glide helper, with a
            // missing URL passed as an empty string.
            HttpUtil.Glide_loadRoundimage(getNullString(talentModel.getIcon()), holder.mTalent_iv, mContext, false);


            holder.mTalent_nickname.setText(getTalentString(talentModel.getNickName()));
            // A missing fan count leaves just the suffix with no number in front of it.
            holder.mTalent_focus.setText(getNullString(talentModel.getFansCount()) + "人关注");

    }

    @Override
    public int getItemCount() {
        return mTalentModels ==null?0:mTalentModels.size();
    }

    /**
     * Appends the batch after the existing rows and redraws the whole list.
     */
    public void addDatas(ArrayList<TalentModel> models){
        mTalentModels.addAll(models);

        notifyDataSetChanged();
    }

    public void removeAll() {
        mTalentModels.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    class TalentHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView mTalent_focus, mTalent_nickname;
        private ImageView mTalent_iv;

        private OnItemClickListener mOnItemClickListener;

        public TalentHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);

            mTalent_iv = (ImageView) itemView.findViewById(R.id.talent_iv);
            mTalent_nickname = (TextView) itemView.findViewById(R.id.talent_nickname);
            mTalent_focus = (TextView) itemView.findViewById(R.id.talent_focus);


            this.mOnItemClickListener = onItemClickListener;
            // Only the avatar is clickable; the rest of the row does not report taps.
            mTalent_iv.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                // The position is taken at click time, so it matches the row the holder is
                // currently bound to.
                mOnItemClickListener.onClick(v, getPosition());
            }
        }
    }

    public interface OnItemClickListener {
        void onClick(View v, int pos);
    }
}
