/*
 * Binds one shopping-trolley row per entry, with a cover, name, price, count field, selection
 * toggle and add and reduce buttons. Selection changes and count changes are reported as
 * GoodsComputeModel events on RxBus, so a listener can keep a running total. The add and reduce
 * buttons only rewrite the count text. The row's TextWatcher then works out the money delta,
 * updates the bean and sends the new amount through the presenter. A delta is posted only after
 * the request succeeds, and only for a selected row.
 */
package com.priratix.csda_as.shop.adapter;

import android.content.Context;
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
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.tool.AnimationUtils;
import com.priratix.csda_as.Tools.tool.MathUtil;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.base.baserecycle.biz.BaseCallback;
import com.priratix.csda_as.base.utils.RxBus;
import com.priratix.csda_as.shop.ShoppingTrolleyActivity;
import com.priratix.csda_as.shop.model.GoodsComputeModel;
import com.priratix.csda_as.shop.model.TrolleyListModel;
import com.priratix.csda_as.shop.presenter.ShopPresenter;

import java.util.ArrayList;
import java.util.List;

public class TrolleyGoodsAdapter extends RecyclerView.Adapter <RecyclerView.ViewHolder>{
    private Context mContext;
    public List<TrolleyListModel.ResultBean> mTrolleyListModels = new ArrayList<>();
    private ShopPresenter mShopPresenter;
    /**
     * These are constant strings, so they can be used as case labels in the switch inside
     * modifyTorlleyAmount.
     */
    private final String ADD_TAG="add";
    private final String EDIT_TAG="edit";
    private final String REDUCE_TAG="reduce";
    public TrolleyGoodsAdapter(Context context) {
        this.mContext = context;
        mShopPresenter=new ShopPresenter();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         View v= LayoutInflater.from(mContext).inflate(R.layout.item_goods_shopping_trolley,parent,false);
        return new ShopGoodsHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final TrolleyListModel.ResultBean resultBean=mTrolleyListModels.get(position);
        if (holder instanceof ShopGoodsHolder){
            final TrolleyListModel.ResultBean.CommodityInfoBean commodityInfo = resultBean.getCommodityInfo();
            ShopGoodsHolder shopHolder= (ShopGoodsHolder) holder;
            // When an entry has no commodity info, none of the holder's views or listeners are
            // set, so the row keeps whatever the recycled holder showed before.
            if (commodityInfo!=null){
                if (commodityInfo.getThumbnail()!=null){
                    String url=commodityInfo.getThumbnail();
                    HttpUtil.loadimage(url,shopHolder.mGoodsCoverIv,mContext,true);
                }else {
                    // Clears the image so a recycled holder does not keep the previous row's
                    // cover.
                    shopHolder.mGoodsCoverIv.setImageDrawable(null);
                }
                count=resultBean.getAccount();
                shopHolder.mGoodsNameTv.setText(ToolsUtil.getNullString(commodityInfo.getName()));
                shopHolder.mGoodsPriceTv.setText("￥ "+commodityInfo.getPrise());
                // The old watcher is still tied to the bean this holder showed before. It has to
                // be detached before setText, or the new text would fire it and send an amount
                // request for the wrong entry.
                if (shopHolder.mCountWatcher!=null){
                    shopHolder.mCountTv.removeTextChangedListener(shopHolder.mCountWatcher);
                }
                shopHolder.mCountTv.setText(count+"");
                // Row total is the price times the count, for example 12.5 × 2 = 25.0.
                double money=MathUtil.mul(commodityInfo.getPrise(),resultBean.getAccount());
                // Posted on every bind, flagged by the row's selection state. The list sets its sum
                // to 0 before it binds the rows again, so a selected row adds its total and an
                // unselected one adds nothing.
                if (resultBean.isSelector()){
                    shopHolder.mDeleteImgIv.setSelected(true);
                    RxBus.getInstance().post(new GoodsComputeModel(money,true));
                }else {
                    shopHolder.mDeleteImgIv.setSelected(false);
                    RxBus.getInstance().post(new GoodsComputeModel(0,false));
                }
                shopHolder.mDeleteImgIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // On each click the row's full total is posted along with the new
                        // selection flag.
                        resultBean.setSelector(!resultBean.isSelector());
                        shopHolder.mDeleteImgIv.setSelected(resultBean.isSelector());
                        double money=MathUtil.mul(commodityInfo.getPrise(),resultBean.getAccount());
                        RxBus.getInstance().post(new GoodsComputeModel(money,resultBean.isSelector()));
                    }
                });
                shopHolder.mAddActTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //缩放动画
                        AnimationUtils.ScaleViewBySelf(shopHolder.mAddActTv,0.8f,false,new AccelerateInterpolator());
                        //隐藏键盘
                        ToolsUtil.hideSoftInputBoard((ShoppingTrolleyActivity) mContext);
                        shopHolder.mCountTv.clearFocus();
                        // Parses the text now in the field, and text that is not an integer makes
                        // Integer.valueOf throw.
                        Integer count = Integer.valueOf(shopHolder.mCountTv.getText().toString());
                        // Below 1 the count is set to 1, from 1 to 998 it goes up by one, and at
                        // 999 or above it is left as it is. setText fires the watcher at once, so
                        // the bean's amount is already updated and sent before the setAccount that
                        // follows.
                        if (count < 1) {
                            shopHolder.mCountTv.setText("1");
                            resultBean.setAccount(1);
                        } else if (count < 999) {
                            int c = count + 1;
                            shopHolder.mCountTv.setText(""+c);
                            resultBean.setAccount(c);
                        }

                    }
                });
                shopHolder.mCountWatcher=new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // An emptied field is reset to "1" at this point. That call runs the
                        // watcher again, so by the time afterTextChanged reads the text it is "1"
                        // and never an empty string.
                        String s1 = shopHolder.mCountTv.getText().toString();
                        if (TextUtils.isEmpty(s1)) {
                            shopHolder.mCountTv.setText("1");
                            resultBean.setAccount(1);
                            ToolsUtil.hideSoftInputBoard((ShoppingTrolleyActivity) mContext);
                            shopHolder.mCountTv.clearFocus();
                        }

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                      // The delta is taken against the old amount before the bean is updated. For
                      // example, with price 10 and an amount going from 2 to 5, money is 10 × 3 =
                      // 30, and going from 5 to 4 gives −10.
                      final int moneyNum = Integer.valueOf(shopHolder.mCountTv.getText().toString());
                        double money=MathUtil.mul(commodityInfo.getPrise(),moneyNum-resultBean.getAccount());
                        resultBean.setAccount(moneyNum);
                        // Whether the row is selected is read from the toggle's state, which bind
                        // and click keep equal to the bean's selector flag.
                        modifyTorlleyAmount("id="+ToolsUtil.getNullString(resultBean.getId())+"&amount="+resultBean.getAccount(),money,EDIT_TAG,shopHolder.mDeleteImgIv.isSelected());
                    }
                };
                // The watcher is attached only after the initial setText, so binding a row does
                // not send an amount request.
                shopHolder.mCountTv.addTextChangedListener(shopHolder.mCountWatcher);
                shopHolder.mReduceActIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //缩放动画
                        AnimationUtils.ScaleViewBySelf(shopHolder.mReduceActIv,0.8f,false,new AccelerateInterpolator());
                        //隐藏键盘
                        ToolsUtil.hideSoftInputBoard((ShoppingTrolleyActivity) mContext);
                        shopHolder.mCountTv.clearFocus();
                        // At 1 or below the count is set to 1, from 2 to 999 it goes down by one,
                        // and above 999 it is left as it is. As with add, the watcher sends the
                        // new amount during setText.
                        Integer count1 = Integer.valueOf(shopHolder.mCountTv.getText().toString());
                        if (count1 <= 1) {
                            shopHolder.mCountTv.setText("1");
                            resultBean.setAccount(1);
                        } else if (count1 <= 999) {
                            int c = count1 - 1;
                            shopHolder.mCountTv.setText(""+c);
                            resultBean.setAccount(c);
                        }

                    }
                });
            }
        }
    }
    /**
     * Holds the amount of the row bound most recently; it is used only to set that row's starting
     * count text.
     */
    private int count=0;
    @Override
    public int getItemCount() {
        return mTrolleyListModels==null?0:mTrolleyListModels.size();
    }

    /**
     * Rebinding every row posts each row's selection event again, so a listener's sum is rebuilt
     * from the new list.
     */
    public void  updateTrolleyList(List<TrolleyListModel.ResultBean> datas){
            this.mTrolleyListModels=datas;
            notifyDataSetChanged();
    }
    /**
     * Keeps the row's view references. mCountWatcher records the watcher currently attached to the
     * count field so the next bind can remove it.
     */
    class ShopGoodsHolder extends RecyclerView.ViewHolder {
        private ImageView mDeleteImgIv,mGoodsCoverIv,mReduceActIv,mAddActTv;
        private TextView mGoodsNameTv,mGoodsPriceTv;
        private EditText mCountTv;
        private TextWatcher mCountWatcher;
        public ShopGoodsHolder(View itemView) {
            super(itemView);
            mDeleteImgIv=itemView.findViewById(R.id.delete_img);
            mGoodsCoverIv=itemView.findViewById(R.id.goods_cover_iv);
            mGoodsNameTv=itemView.findViewById(R.id.goods_name_tv);
            mGoodsPriceTv=itemView.findViewById(R.id.goods_price_tv);
            mReduceActIv=itemView.findViewById(R.id.reduce_action_iv);
            mAddActTv=itemView.findViewById(R.id.add_action_iv);
            mCountTv=itemView.findViewById(R.id.goods_count_tv);
        }
    }
    /**
     * On success, a selected row posts money flagged true for the add and edit tags and false for
     * the reduce tag. Failure posts nothing, and the bean keeps the amount already set locally.
     */
    private void modifyTorlleyAmount(String params, final double money, final String tag, final boolean isSelected){
        mShopPresenter.requestModifyAmount(mContext, params, new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                if (isSelected){
                    switch (tag){
                        case ADD_TAG:
                            RxBus.getInstance().post(new GoodsComputeModel(money,true));
                            break;
                        case  EDIT_TAG:
                            RxBus.getInstance().post(new GoodsComputeModel(money,true));
                            break;
                        case REDUCE_TAG:
                            RxBus.getInstance().post(new GoodsComputeModel(money,false));
                            break;
                    }
                }
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }
}
