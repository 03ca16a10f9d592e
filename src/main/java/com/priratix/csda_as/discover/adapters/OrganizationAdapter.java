/*
 * Feeds a RecyclerView with organization rows. Callers append OrgModel batches with addDatas or
 * clear them with removeAll, and each bind copies the thumbnail, name, view count and member count
 * into a holder's views, showing null or "null" text as empty. Each holder captures the click
 * listener when it is created, so setOnItemClickListener must be called before holders are made;
 * holders built earlier keep whatever listener was set then. Only taps on the thumbnail are
 * reported, together with the holder's position.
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
import com.priratix.csda_as.discover.models.OrgModel;

import java.util.ArrayList;

public class OrganizationAdapter extends RecyclerView.Adapter<OrganizationAdapter.OrganizationHolder> {
    /**
     * Starts empty and within this class is only appended to or cleared, never reassigned, so the
     * null checks elsewhere always see a list.
     */
    private ArrayList<OrgModel> mOrganizationModels = new ArrayList<>();
    private Context mContext;
    private OrganizationAdapter.OnItemClickListener mOnItemClickListener;

    public OrganizationAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public OrganizationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(mContext).inflate(R.layout.item_fragment_organization, parent, false);
        // The current listener is handed to the holder here, so changing it later affects only
        // holders created afterwards.
        OrganizationHolder organizationHolder = new OrganizationHolder(layout, mOnItemClickListener);

        return organizationHolder;
    }

    @Override
    public void onBindViewHolder(OrganizationHolder holder, int position) {
        if (mOrganizationModels != null) {
            OrgModel organizationModel = mOrganizationModels.get(position);
            fillData(holder, organizationModel);
        }

    }

    /**
     * Appends rather than replaces, so each page a caller loads is added after the earlier ones,
     * and then every row is redrawn; a null argument makes addAll throw.
     */
    public void addDatas(ArrayList<OrgModel> organizationModels) {
        mOrganizationModels.addAll(organizationModels);
        notifyDataSetChanged();
    }

    /**
     * pos must lie in 0 to size-1. Only the view-count text of that item changes, but every row is
     * redrawn, not just that one.
     */
    public void updateDataByViewCount(int pos, String message) {
        mOrganizationModels.get(pos).setViewCount(message);
        notifyDataSetChanged();
    }

    public void removeAll() {
        mOrganizationModels.clear();

        notifyDataSetChanged();
    }

    /**
     * Null, empty and the literal text "null" all become an empty string, and anything else is
     * returned unchanged; for example "null" gives "" while "12" stays "12".
     */
    public String getNullString(String string) {
        return (string == null || string.equals("")) ? "" : (string.equals("null")) ? "" : string;
    }

    public OrgModel getItem(int pos) {

        return mOrganizationModels.get(pos);
    }

    private void fillData(OrganizationHolder holder, OrgModel organizationModel) {
        if (holder != null) {
            // A missing thumbnail URL reaches the shared Glide helper as an empty string rather
            // than null.
            HttpUtil.Glide_loadimage(getNullString(organizationModel.getThumbnail()), holder.mOrgnization_iv, mContext, false);
            holder.mOrgnization_name.setText(getNullString(organizationModel.getOrgName()));
            // Counts follow a fixed label, so a missing count leaves only the label and its
            // trailing space.
            holder.scancount.setText("浏览 " + getNullString(organizationModel.getViewCount()));
            holder.membercount.setText("会员 " + getNullString(organizationModel.getMemberCount()));

        }
    }

    public void setOnItemClickListener(OrganizationAdapter.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {

        return mOrganizationModels == null ? 0 : mOrganizationModels.size();
    }

    class OrganizationHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView  membercount,scancount,mOrgnization_name;
        private ImageView mOrgnization_iv;
        private OrganizationAdapter.OnItemClickListener mOnItemClickListener;

        public OrganizationHolder(View itemView, OrganizationAdapter.OnItemClickListener onItemClickListener) {
            super(itemView);
            membercount = (TextView) itemView.findViewById(R.id.membercount);
            mOrgnization_iv = (ImageView) itemView.findViewById(R.id.organization_iv);
            mOrgnization_name = (TextView) itemView.findViewById(R.id.organization_name);
            scancount = (TextView) itemView.findViewById(R.id.scancount);

            this.mOnItemClickListener = onItemClickListener;
            // Only the thumbnail is wired to the click handler; taps elsewhere in the row are not
            // reported.
            mOrgnization_iv.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                // The position is read from the holder at click time, so it follows whichever row
                // the holder is currently bound to.
                mOnItemClickListener.onClick(v, getPosition());
            }
        }
    }

    public interface OnItemClickListener {
        void onClick(View v, int pos);
    }

}
