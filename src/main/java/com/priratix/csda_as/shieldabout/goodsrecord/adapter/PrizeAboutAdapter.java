/*
 * Renders record rows for the prize lists in draw mode (type 1) or exchange mode (any other type);
 * the mode changes only the time and result labels. The fragments append pages through
 * addRecordData, and each bind fills a row from one ResultBean and reattaches that row's
 * listeners. A long press on the tracking number highlights it, stores it in currentNo and opens a
 * small copy popup that puts currentNo on the clipboard; dismissing the popup restores the
 * background. A tap on the row opens a web page for that prize, built from the prize id and values
 * from ToolsUtil.logininfo.
 */
package com.priratix.csda_as.shieldabout.goodsrecord.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.tool.TimeUtil;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.music.utils.MultiClickListener;
import com.priratix.csda_as.shieldabout.goodsrecord.model.GoodsRecordModel;
import com.priratix.csda_as.shieldabout.webactivity.CashGoodsWebActivity;

import java.util.ArrayList;
import java.util.List;

public class PrizeAboutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<GoodsRecordModel.ResultBean> mPrizeItemModels = new ArrayList<>();
    /**
     * Any value other than 1 falls through to the exchange labels in onBindViewHolder.
     */
    private int type;//1 抽奖记录 2兑换记录
    private ClipboardManager mClipboardManager;
    /**
     * Shared by every row: the most recent long press overwrites it, and the copy action reads it
     * when tapped.
     */
    private String currentNo;


    public PrizeAboutAdapter(Context context, int TYPE) {
        mContext = context;
        mClipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        type = TYPE;
    }

    /**
     * Appends rather than replaces, so successive pages accumulate in arrival order. A null list
     * would make addAll throw; the fragments call this only with a non-empty list.
     * notifyDataSetChanged rebinds every row, not only the new ones.
     */
    public void addRecordData(List<GoodsRecordModel.ResultBean> datas) {
        mPrizeItemModels.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_rv_cash_prize, parent, false);
        // There is only one row layout, so viewType is ignored.
        return new CashPrizeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CashPrizeViewHolder) {
            // resultBean is final so the click listener below captures this row's bean. Because
            // the listeners are reattached on each bind, a recycled holder always acts on the item
            // now at this position rather than the one it showed before.
            final GoodsRecordModel.ResultBean resultBean = mPrizeItemModels.get(position);
            final CashPrizeViewHolder holder1 = (CashPrizeViewHolder) holder;
            ToolsUtil.drawTextViewPicLeft(mContext, holder1.mShieldCountTv, R.mipmap.icons_rmb, 38, 38, 10);
            HttpUtil.loadimage(resultBean.getTitlePic(), holder1.mGoodsIv, mContext, true);
            holder1.mGoodsNameTv.setText(ToolsUtil.getNullString(resultBean.getPrizeName()));
            holder1.mExpressNumTv.setText(ToolsUtil.getNullString(resultBean.getLogisticsNo()));
            holder1.mShieldCountTv.setText(ToolsUtil.getNullString(resultBean.getUsePoints()));
            holder1.mExpressCompTv.setText("物流公司:" + ToolsUtil.getNullString(resultBean.getLogisticsCompany()));
            if (1 == type) {
                holder1.mGoodsGetTimeTv.setText("抽奖时间:" + TimeUtil.mills2FormatTime(resultBean.getCreateDate(), "yy-MM-dd"));
                holder1.mGoodsResultTv.setText("抽奖结果:" + ToolsUtil.getNullString(resultBean.getStatusValue()));
            } else {
                holder1.mGoodsGetTimeTv.setText("兑换时间:" + TimeUtil.mills2FormatTime(resultBean.getCreateDate(), "yy-MM-dd"));
                holder1.mGoodsResultTv.setText("兑换结果:" + ToolsUtil.getNullString(resultBean.getStatusValue()));

            }
            //长按复制单号
            holder1.mExpressNumTv.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Highlights the number while the popup is open; the popup's dismiss listener
                    // resets the background to white. Returning true consumes the long press.
                    holder1.mExpressNumTv.setBackgroundColor(Color.parseColor("#BDDCFF"));
                    currentNo = ToolsUtil.getNullString(holder1.mExpressNumTv.getText().toString());
                    showSignInPopWindow(holder1.mExpressNumTv);
                    return true;
                }
            });
            /**
             * 每个选项卡点击跳转HTTP
             */
            holder1.itemView.setOnClickListener(new MultiClickListener() {

                @Override
                public void onMultiClick(View view) {
                    Intent intent = new Intent(mContext, CashGoodsWebActivity.class);
                    Bundle bundle = new Bundle();
                    // The detail constant is joined directly to "id=" with no separator added
                    // here, followed by userId, clientId and longToken parameters;
                    // CashGoodsWebActivity receives the result under the key "url".
                    bundle.putString("url", HttpUtil.HTTP_POST_CASH_GOODS_DETAIL + "id=" + resultBean.getPrizeId() + "&userId=" +
                            ToolsUtil.logininfo.getUserid() + "&clientId=" + ToolsUtil.logininfo.getClientId() + "&longToken=" + ToolsUtil.logininfo.getLongToken());

                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });

        }

    }


    /**
     * 复制单号弹窗
     */
    private void showSignInPopWindow(final View v) {
        View mView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popwindow_copy_tag, null, false);
        // Width 156 and height 99 are pixel sizes, and getHeight below returns this 99 when
        // positioning the popup.
        final PopupWindow mPopupWindow = new PopupWindow(mView, 156, 99);
        TextView viewById = (TextView) mView.findViewById(R.id.copy_no_action_tv);
        viewById.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies currentNo, the number saved by the latest long press, and then closes the
                // popup, which triggers the dismiss listener.
                mClipboardManager.setPrimaryClip(ClipData.newPlainText(null, currentNo));
                Toast.makeText(mContext, "复制成功", Toast.LENGTH_SHORT).show();
                mPopupWindow.dismiss();
            }
        });
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        // Setting a background drawable together with outside-touchable lets taps outside the
        // popup dismiss it on older platform versions, and focusable lets the back key dismiss it
        // too.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The four-argument showAsDropDown needs API 19, so on older devices no popup appears.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The y offset lifts the popup from the anchor's bottom edge past both the anchor and
            // the popup: with the 99-pixel popup and a 40-pixel-tall number view, y is -139, so
            // the popup sits directly above the number; x shifts it 48 pixels right.
            mPopupWindow.showAsDropDown(v, 48, -mPopupWindow.getHeight() - v.getHeight(), 0);
        }
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                v.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
        });

    }

    @Override
    public int getItemCount() {
        // The list is assigned only at its declaration and never set to null, so the null branch
        // is not reached here.
        return mPrizeItemModels == null ? 0 : mPrizeItemModels.size();
    }


    /**
     * Looks up the row's child views once per inflated row so each bind skips repeated
     * findViewById calls; mExpressCompTv shows the logistics company line.
     */
    class CashPrizeViewHolder extends RecyclerView.ViewHolder {

        ImageView mGoodsIv;
        TextView mGoodsNameTv;
        TextView mShieldCountTv;
        TextView mGoodsGetTimeTv;
        TextView mGoodsResultTv;
        TextView mExpressNumTv;
        TextView mExpressCompTv;

        public CashPrizeViewHolder(View itemView) {
            super(itemView);
            bindView(itemView);

        }


        private void bindView(View itemView) {
            mGoodsIv = (ImageView) itemView.findViewById(R.id.goods_iv);// 商品图片
            mGoodsNameTv = (TextView) itemView.findViewById(R.id.goods_name_tv);//商品名称
            mShieldCountTv = (TextView) itemView.findViewById(R.id.shield_count_tv);//消耗保护盾
            mGoodsGetTimeTv = (TextView) itemView.findViewById(R.id.goods_get_time_tv);//抽中时间
            mExpressNumTv = (TextView) itemView.findViewById(R.id.express_num_tv);//物流单号
            mGoodsResultTv = (TextView) itemView.findViewById(R.id.goods_extract_result);//抽奖结果
            mExpressCompTv = (TextView) itemView.findViewById(R.id.express_comp_tv);

        }
    }
}
