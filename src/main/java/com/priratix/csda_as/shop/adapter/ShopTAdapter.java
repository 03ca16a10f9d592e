/*
 * Shows a list of mixed row types whose view type is a layout id: each item reports its type
 * through the shared factory, and the factory builds the matching holder for the inflated layout.
 * Holders get this adapter back in setUpView, so they can read the trolley entries and the
 * recommended-goods list kept here. The update methods replace or change that data and then
 * refresh only the fixed position that shows it: position 0 for the trolley and position 1 for
 * recommendations.
 */
package com.priratix.csda_as.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.priratix.csda_as.base.baserecycle.biz.Visitable;
import com.priratix.csda_as.base.baseviewholder.BaseViewHolder;
import com.priratix.csda_as.shop.biz.BaseRecomGoodsAdapter;
import com.priratix.csda_as.shop.biz.TypeFactory;
import com.priratix.csda_as.shop.ibiz.IShopTTypeFactory;
import com.priratix.csda_as.shop.model.RecomGoodModel;
import com.priratix.csda_as.shop.model.TrolleyListModel;

import java.util.ArrayList;
import java.util.List;

public class ShopTAdapter extends RecyclerView.Adapter<BaseViewHolder> implements BaseRecomGoodsAdapter {
    private Context mContext;
    private List<Visitable> mVisitables=new ArrayList<>();
    public List<TrolleyListModel.ResultBean> mTrolleyListModels=new ArrayList<>();
    /**
     * Declared as the abstract TypeFactory but built as IShopTTypeFactory, so both getItemViewType
     * and onCreateViewHolder use one factory.
     */
    private TypeFactory mTypeFactory;
    public ShopTAdapter(Context context,List<Visitable> visitables){
        this.mContext=context;
        this.mVisitables=visitables;
        mTypeFactory=new IShopTTypeFactory();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is used directly as a layout resource id, so every type the factory returns
        // must be a valid layout.
        View v= LayoutInflater.from(mContext).inflate(viewType,parent,false);
        return mTypeFactory.createViewHolder(viewType,v);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.setUpView(mVisitables.get(position),position,this);
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to it, such as those made by
     * updateSelectedStatus, reach the caller too.
     */
    public void updateTrolleyList(List<TrolleyListModel.ResultBean>  datas){
        mTrolleyListModels=datas;
        notifyItemChanged(0);
    }

    /**
     * 更新推荐商品
     * @param datas
     */
    public void updateRecomGoods(List<RecomGoodModel.ResultBean> datas){
        // Null or empty input is ignored and the old recommendations stay in place. goodsList is
        // an interface field, so it is static and shared by every implementing adapter.
        if (datas!=null&&datas.size()>0){
            goodsList.clear();
            goodsList.addAll(datas);
            notifyItemChanged(1);
        }

    }

    /**
     * 更新选择状态
     * @param isSeletor
     */
    public void updateSelectedStatus(boolean isSeletor){
        // Changes the selection flag on each bean in place; position 0 is refreshed even when the
        // list is empty.
        for(int i=0;i<mTrolleyListModels.size();i++){
            TrolleyListModel.ResultBean  bean=mTrolleyListModels.get(i);
            bean.setSelector(isSeletor);
        }
        notifyItemChanged(0);
    }
    @Override
    public int getItemCount() {
        return mVisitables==null?0:mVisitables.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item chooses the factory's type overload for its own class, and the value it returns
        // also serves as the layout id.
        return mVisitables.get(position).type(mTypeFactory);
    }
}
