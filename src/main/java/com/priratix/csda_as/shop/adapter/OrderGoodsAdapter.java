/*
 * Lists the goods of one order. Each row shows a cover, name and price, plus either a fixed "x
 * count" or an editable quantity stepper. The mode depends on the type field of the hosting
 * OrderDetailActivity, so mContext must be that activity. Quantity edits pass through a
 * TextWatcher, which sends the new count with ShopPresenter.modifyOrderGoodsCount and posts a
 * RefreshOrderModel on RxBus when that succeeds. Goods with status OFF_SAIL are drawn in gray and
 * lose their tap action.
 */
package com.priratix.csda_as.shop.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.tool.AnimationUtils;
import com.priratix.csda_as.Tools.tool.IntentUtil;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.base.baserecycle.biz.BaseCallback;
import com.priratix.csda_as.base.utils.RxBus;
import com.priratix.csda_as.music.utils.MultiClickListener;
import com.priratix.csda_as.shop.Const;
import com.priratix.csda_as.shop.GoodsWebActivity;
import com.priratix.csda_as.shop.OrderDetailActivity;
import com.priratix.csda_as.shop.model.OrderDetailModel;
import com.priratix.csda_as.shop.model.RefreshOrderModel;
import com.priratix.csda_as.shop.presenter.ShopPresenter;

import java.util.ArrayList;
import java.util.List;

public class OrderGoodsAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list, replaced by reference in updateOrderGoods.
     */
    private List<OrderDetailModel.ShoppingOrderItemBean> mInfoBeen = new ArrayList<>();
    private Context mContext;

    public OrderGoodsAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_orders_goods, parent, false);
        OrderGoodsHolder orderGoodsHolder = new OrderGoodsHolder(inflate);
        return orderGoodsHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The item is fetched before the holder check. A null item makes the bind return without
        // touching the row's views.
        final OrderDetailModel.ShoppingOrderItemBean orderItemBean = mInfoBeen.get(position);

        if (holder instanceof OrderGoodsHolder) {
            if (orderItemBean == null) {
                return;
            }
            // commodityInfo must be non-null, since its getters are called without a check.
            final OrderDetailModel.ShoppingOrderItemBean.CommodityInfoBean commodityInfo = orderItemBean.getCommodityInfo();
            final OrderGoodsHolder goodsHolder = (OrderGoodsHolder) holder;

            // An empty thumbnail clears the cover so a recycled row drops the image from its
            // previous item.
            if (!"".equals(commodityInfo.getThumbnail())) {
                HttpUtil.loadimage(commodityInfo.getThumbnail(),   goodsHolder.mGoodsCoverIv, mContext, true);
            } else {
                goodsHolder.mGoodsCoverIv.setImageDrawable(null);
            }

            // The text colors are reset to the values captured when the holder was created, before
            // the OFF_SAIL check. A row reused after an off-sale item therefore does not stay
            // gray.
            goodsHolder.mGoodsNameTv.setTextColor(goodsHolder.mDefaultNameColors);
            goodsHolder.mGoodsPriceTv.setTextColor(goodsHolder.mDefaultPriceColors);
            goodsHolder.mGoodsCountTv.setTextColor(goodsHolder.mDefaultCountColors);
            if (commodityInfo.getStatus() != null) {
                if ("OFF_SAIL".equals(commodityInfo.getStatus())) {
                    // 显示下架
                    int color = mContext.getResources().getColor(R.color.gray_comment_tag);
                    goodsHolder.mGoodsNameTv.setTextColor(color);
                    goodsHolder.mGoodsPriceTv.setTextColor(color);
                    goodsHolder.mGoodsCountTv.setTextColor(color);
                }
            }

            goodsHolder.mGoodsNameTv.setText(ToolsUtil.getNullString(commodityInfo.getName()));
            // The price is shown as the currency sign, a space, and the raw price value.
            goodsHolder.mGoodsPriceTv.setText("￥ " + commodityInfo.getPrise());
            // This listener is set for every item and then cleared below for off-sale items. It
            // has to come first so the later null can replace it.
            goodsHolder.itemView.setOnClickListener(new MultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", Const.HTTP_GET_GOODS_DETAIL + ToolsUtil.getNullString(commodityInfo.getId()) + "&userId=" +
                            ToolsUtil.logininfo.getUserid() + "&clientId=" + ToolsUtil.logininfo.getClientId() + "&longToken=" + ToolsUtil.logininfo.getLongToken() + ""
                    );
                    // Unlike the goods list rows, the bundle carries only the url, with no id or
                    // share type.
                    IntentUtil.intentSkip(mContext, GoodsWebActivity.class, bundle);
                }
            });
            // 商品下架无事件
            if (!"".equals(commodityInfo.getStatus())) {
                if ("OFF_SAIL".equals(commodityInfo.getStatus())) {
                    // 下架 移除点击事件
                    goodsHolder.itemView.setOnClickListener(null);
                }
            }

            // 立即购买购物车界面进度数量选择
            if ("type.od.ensure.order.immediate".equals(((OrderDetailActivity) mContext).type)
                    || "type.od.ensure.order.trolley".equals(((OrderDetailActivity) mContext).type)) {
                // Stepper mode applies only when the activity type is one of the two ensure-order
                // values; any other type shows the read-only count. The watcher from this holder's
                // previous bind is detached first. Otherwise, setting the new count would fire it
                // and send that count for the old item's id.
                if (goodsHolder.mCountWatcher != null) {
                    goodsHolder.mCountTv.removeTextChangedListener(goodsHolder.mCountWatcher);
                }
                // The stored count is set while no watcher is attached, so binding alone sends no
                // request.
                goodsHolder.mCountTv.setText(orderItemBean.getAccount() + "");

                //立即购买的加号按钮
                goodsHolder.mAddActTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 缩放动画
                        AnimationUtils.ScaleViewBySelf(goodsHolder.mAddActTv, 0.8f, false, new AccelerateInterpolator());
                        // 隐藏键盘
                        ToolsUtil.hideSoftInputBoard((OrderDetailActivity) mContext);
                        // 清除焦点
                        goodsHolder.mCountTv.clearFocus();

                        // Plus button: a value below 1 resets to 1. A value below 999 goes up by
                        // one, so 998 becomes 999 while 999 stays, capping the count at 999. Each
                        // setText fires the watcher, which sends the new count. Integer.valueOf
                        // throws if the text is not a number.
                        if (Integer.valueOf(goodsHolder.mCountTv.getText().toString()) < 1) {
                            goodsHolder.mCountTv.setText("1");
                            return;
                        }

                        if (Integer.valueOf(goodsHolder.mCountTv.getText().toString()) < 999) {
                            int countNum = Integer.valueOf(goodsHolder.mCountTv.getText().toString()) + 1;
                            goodsHolder.mCountTv.setText(countNum + "");
                        }
                    }
                });

                //立即购买的数量输入框事件监听
                goodsHolder.mCountWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Clearing the field puts "1" back. That setText runs the watcher
                        // callbacks again, so afterTextChanged never parses empty text.
                        if (TextUtils.isEmpty(goodsHolder.mCountTv.getText().toString())) {
                            goodsHolder.mCountTv.setText("1");
                            // 隐藏键盘
                            ToolsUtil.hideSoftInputBoard((OrderDetailActivity) mContext);
                            // 清除焦点
                            goodsHolder.mCountTv.clearFocus();
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Every text change, including those from the plus and minus buttons,
                        // sends the parsed count for this item's id. On success a
                        // RefreshOrderModel is posted so subscribers can refresh; a failure is
                        // ignored.
                        int count = Integer.valueOf(goodsHolder.mCountTv.getText().toString());
                        new ShopPresenter().modifyOrderGoodsCount(mContext, orderItemBean.getId(), count, new BaseCallback() {
                            @Override
                            public void onSuccess(String datas) {
                                RxBus.getInstance().post(new RefreshOrderModel());
                            }

                            @Override
                            public void onFail(String datas) {

                            }
                        });
                    }
                };
                goodsHolder.mCountTv.addTextChangedListener(goodsHolder.mCountWatcher);

                //立即购买的减号按钮
                goodsHolder.mReduceActIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 缩放动画
                        AnimationUtils.ScaleViewBySelf(goodsHolder.mReduceActIv, 0.8f, false, new AccelerateInterpolator());
                        // 隐藏键盘
                        ToolsUtil.hideSoftInputBoard((OrderDetailActivity) mContext);
                        // 清除焦点
                        goodsHolder.mCountTv.clearFocus();

                        // Minus button: 1 or less resets to 1 and stops. Values up to 999 drop by
                        // one, so 5 becomes 4. Anything above 999 is left as it is.
                        if (Integer.valueOf(goodsHolder.mCountTv.getText().toString()) <= 1) {
                            goodsHolder.mCountTv.setText("1");
                            return;
                        }

                        if (Integer.valueOf(goodsHolder.mCountTv.getText().toString()) <= 999) {
                            int countNum = Integer.valueOf(goodsHolder.mCountTv.getText().toString()) - 1;
                            goodsHolder.mCountTv.setText(countNum + "");
                        }
                    }
                });
                // The stepper is made visible only in this mode.
                goodsHolder.mCountControlLl.setVisibility(View.VISIBLE);
            } else {
                // Read-only mode shows the count as "x " followed by the account value, for
                // example "x 3".
                goodsHolder.mGoodsCountTv.setVisibility(View.VISIBLE);
                goodsHolder.mGoodsCountTv.setText("x " + orderItemBean.getAccount());
            }

        }
    }

    /**
     * 更新订单商品
     */
    public void updateOrderGoods(List<OrderDetailModel.ShoppingOrderItemBean> datas) {
        // A null or empty list is ignored, so the current rows stay on screen.
        if (datas != null && datas.size() > 0) {
            mInfoBeen = datas;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return mInfoBeen == null ? 0 : mInfoBeen.size();
    }

    /**
     * Keeps a row's views, the quantity watcher now attached, and the default text colors used to
     * undo the off-sale gray.
     */
    class OrderGoodsHolder extends RecyclerView.ViewHolder {

        private ImageView mGoodsCoverIv;
        private TextView mGoodsNameTv;
        private TextView mGoodsPriceTv;
        private TextView mGoodsCountTv;

        private LinearLayout mCountControlLl;
        private ImageView mReduceActIv;
        private ImageView mAddActTv;
        private EditText mCountTv;
        /**
         * The watcher currently attached to mCountTv. It stays null until the holder is first
         * bound in stepper mode.
         */
        private TextWatcher mCountWatcher;
        private ColorStateList mDefaultNameColors;
        private ColorStateList mDefaultPriceColors;
        private ColorStateList mDefaultCountColors;

        public OrderGoodsHolder(View itemView) {
            super(itemView);
            mCountControlLl = (LinearLayout) itemView.findViewById(R.id.count_control_ll);
            mGoodsCoverIv = (ImageView) itemView.findViewById(R.id.goods_cover_iv);
            mGoodsNameTv = (TextView) itemView.findViewById(R.id.goods_name_tv);
            mGoodsPriceTv = (TextView) itemView.findViewById(R.id.goods_price_tv);
            mGoodsCountTv = (TextView) itemView.findViewById(R.id.goods_count);

            mReduceActIv = (ImageView) itemView.findViewById(R.id.reduce_action_iv);
            mAddActTv = (ImageView) itemView.findViewById(R.id.add_action_iv);
            mCountTv = (EditText) itemView.findViewById(R.id.goods_count_tv);
            // Default colors are read at inflation, before any bind can gray them out.
            mDefaultNameColors = mGoodsNameTv.getTextColors();
            mDefaultPriceColors = mGoodsPriceTv.getTextColors();
            mDefaultCountColors = mGoodsCountTv.getTextColors();
        }
    }

}
