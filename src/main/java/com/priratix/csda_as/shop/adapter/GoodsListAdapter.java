/*
 * Shows recommended goods as rows with a name, price and cover image, and opens GoodsWebActivity
 * on a goods detail page when a row is tapped. updateDatas swaps in a new list and redraws
 * everything. getItemCount treats a null list as empty. onBindViewHolder reads the item at the
 * position and fills the GoodsListHolder that onCreateViewHolder built from item_textbook_rv.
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
import com.priratix.csda_as.shop.model.RecomGoodModel;

import java.util.ArrayList;
import java.util.List;

public class GoodsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list. updateDatas replaces it by reference, so the caller's list becomes the
     * adapter's data, and later edits to that list show after the next notify.
     */
    private List<RecomGoodModel.ResultBean> mResultBeen = new ArrayList<>();
    private Context mContext;

    public GoodsListAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the parent's layout params apply while the
        // RecyclerView attaches the view itself.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_textbook_rv, parent, false);
        GoodsListHolder goodsDataHolder = new GoodsListHolder(inflate);
        return goodsDataHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecomGoodModel.ResultBean resultBean = mResultBeen.get(position);

        if (holder instanceof GoodsListHolder) {
            GoodsListHolder goodsListHolder = (GoodsListHolder) holder;
            goodsListHolder.mTextBookName.setText(ToolsUtil.getNullString(resultBean.getName()));
            // The price is the currency sign followed by the getNullString value of the price,
            // with no number formatting.
            goodsListHolder.mTextBookPrice.setText("￥" + ToolsUtil.getNullString(resultBean.getPrise()));

            // An empty thumbnail skips the load and clears the cover, so a recycled row does not
            // keep whatever cover its previous item loaded.
            if (!"".equals(ToolsUtil.getNullString(resultBean.getThumbnail()))) {
                HttpUtil.loadimage(resultBean.getThumbnail(), goodsListHolder.mTextBookCover, mContext, true);
            } else {
                goodsListHolder.mTextBookCover.setImageDrawable(null);
            }

            // Each bind sets a new listener, which replaces the one from this row's previous item.
            // The captured resultBean makes the tap open the item bound at that time.
            goodsListHolder.itemView.setOnClickListener(new MultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    Intent intent = new Intent(mContext, GoodsWebActivity.class);
                    Bundle bundle = new Bundle();
                    // The URL is HTTP_GET_GOODS_DETAIL with the item id appended directly,
                    // followed by userId, clientId and longToken from ToolsUtil.logininfo as query
                    // parameters. The "id" extra repeats the item id, and SHARE_TYPE marks the
                    // page as a goods detail.
                    bundle.putString("url", Const.HTTP_GET_GOODS_DETAIL + ToolsUtil.getNullString(resultBean.getId()) + "&userId=" +
                            ToolsUtil.logininfo.getUserid() + "&clientId=" + ToolsUtil.logininfo.getClientId() + "&longToken=" + ToolsUtil.logininfo.getLongToken()
                    );
                    bundle.putString("id", ToolsUtil.getNullString(resultBean.getId()));
                    bundle.putString("SHARE_TYPE", "SHARE_GOODS_DETAIL");
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    /**
     * Stores the list by reference and calls notifyDataSetChanged. A null list gives zero rows
     * through getItemCount.
     */
    public void updateDatas(List<RecomGoodModel.ResultBean> datas) {
        mResultBeen = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mResultBeen == null ? 0 : mResultBeen.size();
    }

    /**
     * Looks up the three views once per inflated row, so each bind reuses them instead of
     * searching the layout again.
     */
    class GoodsListHolder extends RecyclerView.ViewHolder {

        private ImageView mTextBookCover;
        private TextView mTextBookName;
        private TextView mTextBookPrice;

        public GoodsListHolder(View itemView) {
            super(itemView);
            mTextBookCover = (ImageView) itemView.findViewById(R.id.textbook_cover_iv);
            mTextBookName = (TextView) itemView.findViewById(R.id.textbook_name_tv);
            mTextBookPrice = (TextView) itemView.findViewById(R.id.textbook_price_tv);
        }
    }

}
