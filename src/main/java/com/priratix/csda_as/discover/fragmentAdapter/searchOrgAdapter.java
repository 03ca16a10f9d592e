/*
 * Feeds a list view by inflating one row layout per organization and filling in its picture, name
 * and main project from the bean at that position. updateDate swaps in a new list and redraws, and
 * a null list shows as no rows. Each bound row gets a click handler that starts the organization
 * zone screen with that organization's id.
 */
package com.priratix.csda_as.discover.fragmentAdapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.discover.fragmentModel.Result_AroundOrgModel;
import com.priratix.csda_as.zone.OrgazoneActivity;

import java.util.ArrayList;

/**
 * The organizations found by the organization search, one row each (picture, name, main project).
 * A row opens the organization's home page.
 */
public class searchOrgAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<Result_AroundOrgModel.ResultBean> orgs;

    public searchOrgAdapter(Context context, ArrayList<Result_AroundOrgModel.ResultBean> orgs) {
        mContext = context;
        this.orgs = orgs;
    }

    /**
     * The list is kept by reference, not copied, so later changes to it show after the next
     * redraw.
     */
    public void updateDate(ArrayList<Result_AroundOrgModel.ResultBean> orgs) {
        this.orgs = orgs;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return orgs == null ? 0 : orgs.size();
    }

    @Override
    public Object getItem(int position) {
        return orgs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so the same id can stand for a different organization after the list
        // is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_organization, parent, false);
        }
        final Result_AroundOrgModel.ResultBean org = orgs.get(position);
        HttpUtil.Glide_loadimage(org.getThumbnail(), (ImageView) convertView.findViewById(R.id.image), mContext, false);
        ((TextView) convertView.findViewById(R.id.txt_username)).setText(ToolsUtil.getNullString(org.getOrgName()));
        ((TextView) convertView.findViewById(R.id.txt_comment)).setText(ToolsUtil.getNullString(org.getMainProject()));
        // A new listener is set on every bind so that a reused row opens the organization it shows
        // now, not the one it first showed.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, OrgazoneActivity.class);
                intent.putExtra("orgId", org.getOrgId());
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }
}
