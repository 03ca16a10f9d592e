/*
 * Builds a four-row dance-shield screen in a RecyclerView. The rows are a points header, a talent
 * ranking with a banner, and two goods grids. Each updateXxx method stores one data set in a field
 * and calls notifyItemChanged on the row that uses it. RecyclerView then calls onBindViewHolder,
 * which sends the row's position to one of the Init methods that fill it. Every click handler
 * starts an activity through mContext. Goods and "more" clicks pass a URL built from an HttpUtil
 * base and the login query strings held in fields.
 */
package com.priratix.csda_as.shieldabout.danceshield.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.member.MyShieldActivity;
import com.priratix.csda_as.member.bean.RecordsInfo;
import com.priratix.csda_as.music.utils.MultiClickListener;
import com.priratix.csda_as.shieldabout.danceshield.Viewholder.ViewHolder1;
import com.priratix.csda_as.shieldabout.danceshield.Viewholder.ViewHolder2;
import com.priratix.csda_as.shieldabout.danceshield.Viewholder.ViewHolder3;
import com.priratix.csda_as.shieldabout.danceshield.Viewholder.talent2ViewHolder;
import com.priratix.csda_as.shieldabout.danceshield.Viewholder.talentViewHolder;
import com.priratix.csda_as.shieldabout.danceshield.model.Goods_Model;
import com.priratix.csda_as.shieldabout.danceshield.model.PrizeUser;
import com.priratix.csda_as.shieldabout.danceshield.model.TalentRankModel;
import com.priratix.csda_as.shieldabout.danceshield.model.constant;
import com.priratix.csda_as.shieldabout.goodsrecord.CashPrizeRecordActivity;
import com.priratix.csda_as.shieldabout.webactivity.CashGoodsWebActivity;
import com.priratix.csda_as.shop.ShopActivity;
import com.priratix.csda_as.talentcircle.activity.MyCircleActivity;

import java.util.ArrayList;

/**
 * Shows exactly four rows at all times. Rows stay empty or keep their old contents until their
 * data arrives through the update methods.
 */
public class ShieldAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private RecordsInfo wudunModel;
    private String mBannerUrl;
    private ArrayList<Goods_Model> TopgoosModels;
    private ArrayList<Goods_Model> DowngoodsModels;
    private ArrayList<PrizeUser> prizeUsers;
    private ArrayList<TalentRankModel> talentRankModels;
    /**
     * Medal images for ranks one to three, indexed by the 0-based rank position passed to
     * InitTalent.
     */
    int[] drawer = new int[]{R.mipmap.no1, R.mipmap.no2, R.mipmap.no3};
    private String Title1 = "兑换礼品推荐";
    private String Title2 = "抽奖礼品推荐";
    /**
     * Both query strings are built once, when the adapter is created, from the login info at that
     * moment. params1 starts with "&userId=" and is appended after a goods id. params starts with
     * the bare user id and is appended directly to the list-page base URLs.
     */
    String params1 = "&userId=" + ToolsUtil.logininfo.getUserid() + "&clientId=" + ToolsUtil.logininfo.getClientId() + "&longToken=" + ToolsUtil.logininfo.getLongToken();
    String params = ToolsUtil.logininfo.getUserid() + "&clientId=" + ToolsUtil.logininfo.getClientId() + "&longToken=" + ToolsUtil.logininfo.getLongToken();

    public ShieldAdapter(Context context) {
        mContext = context;
    }

    /**
     * Inflates a layout for each of the three view types that getItemViewType can return. Any
     * other type would leave the holder null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 0:
                View view1 = LayoutInflater.from(mContext).inflate(R.layout.danceshield_item1, parent, false);
                viewHolder = new ViewHolder1(view1);
                break;
            case 1:
                View view2 = LayoutInflater.from(mContext).inflate(R.layout.danceshield_item2, parent, false);
                viewHolder = new ViewHolder2(view2);
                break;
            case 2:
                View view3 = LayoutInflater.from(mContext).inflate(R.layout.danceshield_item3, parent, false);
                viewHolder = new ViewHolder3(view3);
                break;
        }
        return viewHolder;
    }

    /**
     * 设置值
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Switches on position, not viewType. The casts are valid only because getItemViewType
        // maps 0 to ViewHolder1, 1 to ViewHolder2, and 2 or more to ViewHolder3.
        switch (position) {
            case 0:
                InitFirst((ViewHolder1) holder);
                break;
            case 1:
                InitLinearLayout((ViewHolder2) holder);
                break;
            default:
                InitRecycle((ViewHolder3) holder, position);
                break;
        }
    }

    /**
     * Fills row 0. The prize list is always passed on, even when null. The animated total and both
     * click targets are set only once a RecordsInfo has arrived through updateP1.
     */
    public void InitFirst(ViewHolder1 holder) {
        Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_wudun);
        if (drawable != null) {
            // setCompoundDrawables draws a drawable using its bounds, so the icon needs explicit
            // 45x45 bounds to appear beside the title.
            drawable.setBounds(0, 0, 45, 45);
            holder.shield_title.setCompoundDrawables(drawable, null, null, null);
        }
        holder.right_text.setPrizelist(prizeUsers);
        if (wudunModel != null) {
            holder.shield_count.setDuration(2000L);
            holder.shield_count.setAnimInterpolator(new AccelerateInterpolator());
            // The total counts up over 2000 ms and speeds up as it goes.
            holder.shield_count.setNumberWithAnim(wudunModel.getTotalPoints());
            holder.detail.setOnClickListener(new MultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    mContext.startActivity(new Intent(mContext, MyShieldActivity.class));
                }
            });
            holder.record.setOnClickListener(new MultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    mContext.startActivity(new Intent(mContext, CashPrizeRecordActivity.class));
                }
            });
        }
    }

    /**
     * Reads up to ranking entries 0 to 7: three podium slots plus five in the loop below. It returns
     * early on a null or empty list, which also leaves the banner below unloaded until a ranking
     * arrives.
     */
    public void InitLinearLayout(ViewHolder2 holder) {
        if (talentRankModels == null || talentRankModels.size() == 0)
            return;
        // The holder is rebound on every notifyItemChanged(1), so any previously added rank views
        // are cleared first to avoid duplicates.
        if (holder.top3layout.getChildCount() > 0) {
            holder.top3layout.removeAllViews();
        }
        if (holder.otherlayout.getChildCount() > 0) {
            holder.otherlayout.removeAllViews();
        }

        // The podium is added left to right as rank 2, rank 1, rank 3, which puts first place in
        // the middle. On a 1080 px wide screen each slot is 360 px.
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ToolsUtil.screenParams.getWidth() / 3,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        View view1 = LayoutInflater.from(mContext).inflate(R.layout.danceshield_top2rank_item, null);
        // A missing second or third entry is made INVISIBLE rather than GONE, so its slot keeps
        // its width and first place stays centered.
        if (talentRankModels.size() > 1) InitTalent(view1, 1); else view1.setVisibility(View.INVISIBLE);
        holder.top3layout.addView(view1, params1);

        LinearLayout.LayoutParams params0 = new LinearLayout.LayoutParams(ToolsUtil.screenParams.getWidth() / 3,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        View view0 = LayoutInflater.from(mContext).inflate(R.layout.danceshield_toprank_item, null);
        InitTalent(view0, 0);
        holder.top3layout.addView(view0, params0);

        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ToolsUtil.screenParams.getWidth() / 3,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        View view2 = LayoutInflater.from(mContext).inflate(R.layout.danceshield_top2rank_item, null);
        if (talentRankModels.size() > 2) InitTalent(view2, 2); else view2.setVisibility(View.INVISIBLE);
        holder.top3layout.addView(view2, params2);

        // The banner image is loaded only when getNullString of the URL is not the empty string.
        // The shop click handler is set either way.
        if (!"".equals(ToolsUtil.getNullString(mBannerUrl)))
            HttpUtil.loadimage(mBannerUrl, holder.mPurchaseBookEntry, mContext, true);
        holder.mPurchaseBookEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ShopActivity.class);
                mContext.startActivity(intent);
            }
        });

        // Fills ranks 4 to 8 at one fifth of the screen width each. With 6 entries, m runs 0 to 2
        // and shows entries 3, 4 and 5 as No.4 to No.6.
        for (int m = 0; m < 5 && m + 3 < talentRankModels.size(); m++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ToolsUtil.screenParams.getWidth() / 5,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            View view = LayoutInflater.from(mContext).inflate(R.layout.danceshield_otherrank_item, null);
            Init2Talent(view, m + 3);
            holder.otherlayout.addView(view, params);
        }
    }

    /**
     * 一、二、三名
     */
    public void InitTalent(View view, final int position) {
        // position must be 0, 1 or 2, because it also indexes drawer.
        talentViewHolder holder = new talentViewHolder(view);
        holder.username.setText(ToolsUtil.getNullString(talentRankModels.get(position).getUser()
                .getNickName()));
        holder.talent_mark.setText(ToolsUtil.getKNum(talentRankModels.get(position).getPoints() + "") + "舞盾");
        HttpUtil.Glide_loadRoundimage(talentRankModels.get(position).getUser().getIcon(), holder.user_icon, mContext, false);
        holder.markimage.setImageResource(drawer[position]);
        // The click handler reads talentRankModels when clicked, not when bound. It opens
        // MyCircleActivity with TYPE1 and that entry's user as a Serializable extra.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, MyCircleActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString(constant.TYPE, constant.TYPE1);
                bundle.putSerializable(constant.BEAN,
                        talentRankModels.get(position).getUser());
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * 其他名次
     */

    public void Init2Talent(View view, final int position) {
        // Same binding as InitTalent, but the rank is shown as text instead of a medal. Position 3
        // is labelled "No.4".
        talent2ViewHolder holder = new talent2ViewHolder(view);
        holder.username.setText(ToolsUtil.getNullString(talentRankModels.get(position).getUser()
                .getNickName()));
        holder.talent_mark.setText(ToolsUtil.getKNum(talentRankModels.get(position).getPoints() + "") + "舞盾");
        HttpUtil.Glide_loadRoundimage(talentRankModels.get(position).getUser().getIcon(), holder.user_icon, mContext, false);
        holder.markimage.setText("No." + (position + 1));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, MyCircleActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString(constant.TYPE, constant.TYPE1);
                bundle.putSerializable(constant.BEAN,
                        talentRankModels.get(position).getUser());
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
    }


    /**
     * Rows 2 and 3 share view type 2, so a holder may be reused for either row. Its grid adapter
     * and two-column layout manager are created only once per holder. Data, title and both click
     * handlers are then replaced on each bind.
     */
    public void InitRecycle(ViewHolder3 holder, int position) {
        if (holder.adapter == null) {
            holder.adapter = new GooditemAdapter(mContext);
            holder.recycleview.setLayoutManager(new GridLayoutManager(mContext, 2));
            holder.recycleview.setAdapter(holder.adapter);
        }
        // When the row's list is null or empty, nothing here is set, and the holder's views keep
        // whatever they were last given.
        if (position == 2) {
            //兑换礼品接口

            if (TopgoosModels != null && TopgoosModels.size() > 0) {
                holder.adapter.updateData(TopgoosModels);
                holder.title.setText(Title1);
                holder.more_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, CashGoodsWebActivity.class);
                        Bundle bundle = new Bundle();
                        // The "more" link opens the exchange page, appending params directly to
                        // the base URL.
                        bundle.putString("url", HttpUtil.HTTP_URL_GOTOEXCHANGEGOODS + params);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                });
                holder.adapter.setItemOnclick(new GooditemAdapter.ItemonclickListener() {
                    @Override
                    public void click(Object object) {
                        // The grid adapter reports the clicked item as an Object. It is cast back
                        // to Goods_Model to read the id, which goes between the base URL and
                        // params1.
                        Goods_Model goodsModel = (Goods_Model) object;

                        Intent intent = new Intent(mContext, CashGoodsWebActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("url", HttpUtil.HTTP_URL_EXCHANGEGOOSDETAIL + goodsModel.getId()+params1);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                });
            }
        } else if (position == 3) {
            //抽奖礼品
            if (DowngoodsModels != null && DowngoodsModels.size() > 0) {
                holder.adapter.updateData(DowngoodsModels);
                holder.title.setText(Title2);
                // Same as row 2, but opens the draw pages and uses the draw base URLs.
                holder.more_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, CashGoodsWebActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("url", HttpUtil.HTTP_URL_GOTODRAWGOODS + params);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                });
                holder.adapter.setItemOnclick(new GooditemAdapter.ItemonclickListener() {
                    @Override
                    public void click(Object object) {
                        Goods_Model goodsModel = (Goods_Model) object;

                        Intent intent = new Intent(mContext, CashGoodsWebActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("url", HttpUtil.HTTP_URL_DRAWGOOSDETAIL + goodsModel.getId()+params1);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);

                    }
                });
            }
        }
    }


    /**
     * A null list is ignored and keeps the previous prize list.
     */
    public void updatePrizelist(ArrayList<PrizeUser> users) {
        if (users != null) {
            this.prizeUsers = users;
            notifyItemChanged(0);
        }
    }

    /**
     * A null model is ignored. The first non-null model also turns on the header's click targets.
     */
    public void updateP1(RecordsInfo model) {
        if (model != null) {
            this.wudunModel = model;
            notifyItemChanged(0);
        }
    }


    /**
     * Unlike the other update methods, this one accepts null and still refreshes row 1.
     */
    public void updateBanner(String url) {
        mBannerUrl = url;
        notifyItemChanged(1);
    }

    /**
     * The list is kept by reference. Later changes to it appear on the next rebind or when a rank
     * view is clicked.
     */
    public void updateP2(ArrayList<TalentRankModel> models) {
        if (models != null) {
            talentRankModels = models;
            notifyItemChanged(1);
        }
    }


    /**
     * Feeds row 2, the exchange goods. A null list is ignored.
     */
    public void updateP3(ArrayList<Goods_Model> p3) {
        if (p3 != null) {
            TopgoosModels = p3;
            notifyItemChanged(2);
        }
    }

    /**
     * Feeds row 3, the draw goods. A null list is ignored.
     */
    public void updateP4(ArrayList<Goods_Model> p4) {
        if (p4 != null) {
            DowngoodsModels = p4;
            notifyItemChanged(3);
        }
    }

    @Override
    public int getItemCount() {
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        if (position > 1)
            return 2;
        return position;
    }

}
