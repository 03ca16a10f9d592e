/*
 * Shows the shop home page as Visitable rows. Each view type comes from ITypeFactory and doubles
 * as a layout id, and holders get this adapter so they can read its data. Row 0 is redrawn when
 * categories in mGoodsTypesModels change. Row 1 is redrawn when recommended goods in goodsList
 * change; goodsList is inherited from BaseRecomGoodsAdapter.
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
import com.priratix.csda_as.shop.ibiz.ITypeFactory;
import com.priratix.csda_as.shop.model.GoodsTypesModel;
import com.priratix.csda_as.shop.model.RecomGoodModel;

import java.util.ArrayList;
import java.util.List;

public class ShopAdapter extends RecyclerView.Adapter<BaseViewHolder> implements BaseRecomGoodsAdapter{

    private Context mContext;
    private List<Visitable> mVisitables = new ArrayList<>();
    /**
     * Public so row holders can read it. updateGoodsTypes replaces it by reference.
     */
    public List<GoodsTypesModel> mGoodsTypesModels = new ArrayList<>();
    /**
     * Declared as TypeFactory but built as ITypeFactory in the constructor.
     */
    private TypeFactory mTypeFactory;

    public ShopAdapter(Context context, List<Visitable> datas) {
        mContext = context;
        mTypeFactory = new ITypeFactory();
        // The given list is kept by reference. It must be non-null, because getItemCount reads its
        // size without a check.
        mVisitables = datas;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(viewType, parent, false);
        return mTypeFactory.createViewHolder(viewType, view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.setUpView(mVisitables.get(position), position, this);
    }

    /**
     * 更新商品类别
     */
    public void updateGoodsTypes(List<GoodsTypesModel> datas) {
        // A null or empty list is ignored. Otherwise the list is stored and only row 0 is redrawn,
        // so the categories row must come first.
        if (datas != null && datas.size() > 0) {
            mGoodsTypesModels = datas;
            notifyItemChanged(0);
        }
    }

    /**
     * 更新推荐商品数据
     */
    public void updateRecomGoods(List<RecomGoodModel.ResultBean> datas) {
        if (datas != null && datas.size() > 0) {
            // goodsList is cleared and refilled in place rather than reassigned. As an interface
            // field it is implicitly static and final, so one list is shared by every implementer
            // of BaseRecomGoodsAdapter.
            goodsList.clear();
            goodsList.addAll(datas);
            notifyItemChanged(1);
        }
    }

    @Override
    public int getItemCount() {
        return mVisitables.size();
    }

    @Override
    public int getItemViewType(int position) {
        Visitable visitable = mVisitables.get(position);
        // A null entry maps to view type -1 instead of having type called on it.
        return visitable == null ? -1 : visitable.type(mTypeFactory);
    }
}
