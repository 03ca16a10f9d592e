/*
 * Shows goods categories as rows with a banner image and a description, and opens GoodsWebActivity
 * on that category's goods list page when a row is tapped. updateGoodsTypes replaces the list and
 * redraws. getItemCount maps a null list to zero rows. onBindViewHolder fills the GoodsTypeHolder
 * that onCreateViewHolder inflates from item_goods_types.
 */
package com.priratix.csda_as.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.music.utils.MultiClickListener;
import com.priratix.csda_as.shop.Const;
import com.priratix.csda_as.shop.GoodsWebActivity;
import com.priratix.csda_as.shop.model.GoodsTypesModel;

import java.util.ArrayList;
import java.util.List;

public class GoodsTypeAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list, replaced by reference in updateGoodsTypes.
     */
    private List<GoodsTypesModel> mGoodsTypesModels = new ArrayList<>();
    private Context mContext;

    public GoodsTypeAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(
                R.layout.item_goods_types, parent, false);
        GoodsTypeHolder goodsTypeHolder = new GoodsTypeHolder(inflate);
        return goodsTypeHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // model is final so the click listener below can capture it.
        final GoodsTypesModel model = mGoodsTypesModels.get(position);
        if (holder instanceof GoodsTypeHolder) {
            GoodsTypeHolder goodsTypeHolder = (GoodsTypeHolder) holder;
            goodsTypeHolder.mGoodsTypeNameTv.setText(ToolsUtil.getNullString(model.getTypeDesc()));

            // The image is loaded only for a non-empty banner URL. When the URL is empty, the
            // image view is not touched in this bind.
            if (!"".equals(ToolsUtil.getNullString(model.getBannerImg()))) {
                HttpUtil.loadimage(model.getBannerImg(),
                        goodsTypeHolder.mGoodsTypeCoverIv, mContext, true);
            }

            // Each bind sets a new listener that replaces the previous one. It opens the list page
            // for the category captured in model.
            goodsTypeHolder.itemView.setOnClickListener(new MultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    Intent intent = new Intent(mContext, GoodsWebActivity.class);
                    Bundle bundle = new Bundle();
                    // The URL is HTTP_GET_GOODS_LIST with the category id appended directly,
                    // followed by userId, clientId and longToken taken from ToolsUtil.logininfo.
                    // SHARE_TYPE marks the page as a goods list, unlike the detail value used for
                    // single goods.
                    bundle.putString("url", Const.HTTP_GET_GOODS_LIST + ToolsUtil.getNullString(model.getId()) + "&userId=" +
                            ToolsUtil.logininfo.getUserid() + "&clientId=" + ToolsUtil.logininfo.getClientId() + "&longToken=" + ToolsUtil.logininfo.getLongToken()
                    );
                    bundle.putString("id", ToolsUtil.getNullString(model.getId()));
                    bundle.putString("SHARE_TYPE", "SHARE_GOODS_LIST");
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    /**
     * Stores the list by reference and redraws. Passing null leaves zero rows.
     */
    public void updateGoodsTypes(List<GoodsTypesModel> datas) {
        mGoodsTypesModels = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mGoodsTypesModels != null ? mGoodsTypesModels.size() : 0;
    }

    class GoodsTypeHolder extends RecyclerView.ViewHolder {

        private ImageView mGoodsTypeCoverIv;
        private TextView mGoodsTypeNameTv;

        public GoodsTypeHolder(View itemView) {
            super(itemView);
            mGoodsTypeCoverIv = (ImageView) itemView
                    .findViewById(R.id.goods_type_cover);
            mGoodsTypeNameTv = (TextView) itemView
                    .findViewById(R.id.goods_type_name);
        }
    }

}
