/*
 * Lays out the sign-in screen as one mixed RecyclerView list: a header with sign-in stats, a title
 * row, the cash goods, a second title row, then the extract goods. The type lookup, span lookup,
 * binding and item count all derive each row's kind from its position and the current cash list
 * size, so all four must agree on the same layout. Bound rows get click listeners that open web
 * pages or activities, building URLs from the login info held in ToolsUtil. The update methods
 * swap a backing list and redraw everything.
 */
package com.priratix.csda_as.shieldabout.signin.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.member.WebActivity;
import com.priratix.csda_as.music.utils.MultiClickListener;
import com.priratix.csda_as.shieldabout.danceshield.activity.ShieldShopActivity;
import com.priratix.csda_as.shieldabout.signin.SignInActivity;
import com.priratix.csda_as.shieldabout.signin.model.GoodsModel;
import com.priratix.csda_as.shieldabout.signin.model.SignInModel;
import com.priratix.csda_as.shieldabout.signin.model.TitleModel;
import com.priratix.csda_as.shieldabout.webactivity.CashGoodsWebActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到页面商品列表
 */

public class GoodsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These lists are replaced by the constructor and the update methods, which keep the caller's
     * list references rather than copies; a null list passed in fails on the first size() call.
     */
    private List<GoodsModel.ResultBean> mExtractModels = new ArrayList<>();
    private List<GoodsModel.ResultBean> mCashModels = new ArrayList<>();
    private List<TitleModel> mTitleModels = new ArrayList<>();
    private List<SignInModel> mHeaderModels = new ArrayList<>();

    /**
     * Ordinals serve as the view type ints; they are only compared against each other, so
     * reordering the constants is harmless. Cash and extract rows share one holder and layout.
     */
    private static enum ITEM_TYPE {
        ITEM_HEADER_TYPE,
        ITEM_TITLE_TYPE,
        ITEM_EXTRACT_TYPE,
        ITEM_CASH_TYPE
    }

    private Context mContext;


    /**
     * Only the two title rows are created internally; header, cash and extract data all come from
     * the caller.
     */
    public GoodsListAdapter(Context context, List<SignInModel> headerModels,
                            List<GoodsModel.ResultBean> cashModels, List<GoodsModel.ResultBean> extractModels) {
        mContext = context;
        mHeaderModels = headerModels;
        mExtractModels = extractModels;
        mCashModels = cashModels;
        initData();
    }

    /**
     * Index 0 is the cash section title and index 1 the extract section title; onBindViewHolder
     * picks between them by position, so this order matters.
     */
    private void initData() {
        TitleModel titleModel = new TitleModel("兑换礼品推荐", "更多");
        TitleModel stitleModel = new TitleModel("抽奖礼品推荐", "更多");
        mTitleModels.add(titleModel);
        mTitleModels.add(stitleModel);
    }


    /**
     * The span rule only applies under a GridLayoutManager; with any other manager every row keeps
     * its default span.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The header (0), the first title (1) and the second title (cash size + 2)
                    // return 2 spans, and every goods row returns 1. With 3 cash goods, positions
                    // 0, 1 and 5 return 2, and positions 2–4 and 6 onward return 1.
                    return (position >= 2 && position - mCashModels.size() - 2 != 0) ? 1 : 2;
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 cash goods: 0 is the header, 1 and 5 are titles, 2–4 are cash, and 6 onward is
        // extract. With no cash goods the second title sits at position 2, right after the first.
        return (position == 0) ? ITEM_TYPE.ITEM_HEADER_TYPE.ordinal() : (position == 1 || (position - mCashModels.size() - 2 == 0))
                ? ITEM_TYPE.ITEM_TITLE_TYPE.ordinal() : (position > 1 && position < mCashModels.size() + 2) ?
                ITEM_TYPE.ITEM_CASH_TYPE.ordinal() : ITEM_TYPE.ITEM_EXTRACT_TYPE.ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (ITEM_TYPE.ITEM_HEADER_TYPE.ordinal() == viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.header_shield_sign_in, parent, false);
            holder = new HeaderHolder(view);
        } else if (ITEM_TYPE.ITEM_TITLE_TYPE.ordinal() == viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_list_type_title, parent, false);
            holder = new TitleHolder(view);
        } else {
            // Both cash and extract types fall through to this branch; onBindViewHolder tells them
            // apart by position.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_suggest_goods, parent, false);
            holder = new GoodsHolder(view);
        }
        return holder;
    }

    /**
     * Each update calls notifyDataSetChanged because a new cash size shifts every later position,
     * including the second title.
     */
    public void updateSignInData(List<SignInModel> datas) {
        mHeaderModels = datas;
        notifyDataSetChanged();
    }

    public void updateCashGoodsList(List<GoodsModel.ResultBean> datas) {
        mCashModels = datas;
        notifyDataSetChanged();
    }

    public void updateExtractGoodsList(List<GoodsModel.ResultBean> datas) {
        mExtractModels = datas;
        notifyDataSetChanged();
    }

    /**
     * View.setBackground, used for the header, needs API 16, which this annotation declares.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderHolder) {
            // With an empty header list the header row is left unbound and has no click listeners.
            if (mHeaderModels.size() > 0) {
                SignInModel signInModel = mHeaderModels.get(0);
                HeaderHolder hHolder = (HeaderHolder) holder;
                hHolder.itemView.setBackground(mContext.getResources()
                        .getDrawable(R.mipmap.icon_signin_top_bg));
                hHolder.mSignInNumTv.setText(ToolsUtil.getNullString(signInModel.getContinuityDays()));

                hHolder.mShieldCount.setText(ToolsUtil.getNullString(signInModel.getPoints()));

                hHolder.mShieldRule.setOnClickListener(new MultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        skipToShielRule();
                    }
                });
                hHolder.mShieldMalls.setOnClickListener(new MultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        // The cast requires the adapter's context to be a SignInActivity; the
                        // sign-in screen is closed after the shop opens.
                        mContext.startActivity(new Intent(mContext, ShieldShopActivity.class));
                        ((SignInActivity) mContext).finish();
                    }
                });
            }
        } else if (holder instanceof TitleHolder) {
            // Integer division maps the first title to 0 and the second to 1, since position 1 is
            // always smaller than cash size + 2. With 4 cash goods, position 1 gives 1/6 = 0 and
            // position 6 gives 6/6 = 1.
            int pos = position / (mCashModels.size() + 2);
            TitleModel titleModel = mTitleModels.get(pos);
            TitleHolder tHolder = (TitleHolder) holder;
            // The divider line is hidden on the first title so that it only separates the two
            // sections.
            tHolder.mLineTv.setVisibility(pos == 0 ? View.GONE : View.VISIBLE);
            tHolder.mTitleTv.setText(titleModel.getTitle());
            tHolder.mMoreTv.setText(titleModel.getMore());
            if (pos == 0)
                tHolder.mMoreTv.setOnClickListener(getOnClickListenerMore(HttpUtil.HTTP_POST_CASH_GOODS_MORE));
            else
                tHolder.mMoreTv.setOnClickListener(getOnClickListenerMore(HttpUtil.HTTP_POST_EXTRACT_GOODS_MORE));
        } else if (holder instanceof GoodsHolder) {
            GoodsHolder gHolder = (GoodsHolder) holder;
            GoodsModel.ResultBean resultBean;
            // Position 2 maps to cash index 0, so the offset skips the header and the first title.
            if (position > 1 && position < mCashModels.size() + 2) {
                resultBean = mCashModels.get(position - 2);
                gHolder.itemView.setOnClickListener(getOnClickListenerDetail(resultBean.getId(), HttpUtil.HTTP_POST_CASH_GOODS_DETAIL));
                gHolder.mCashAction.setText("兑换");
                gHolder.mCashAction.setBackgroundResource(R.drawable.roundcorner_gold);
            } else {
                // The offset of 3 plus the cash size skips the header, both titles and all cash
                // rows. With 4 cash goods, position 7 gives extract index 0.
                resultBean = mExtractModels.get(position - 3 - mCashModels.size());
                gHolder.itemView.setOnClickListener(getOnClickListenerDetail(resultBean.getId(), HttpUtil.HTTP_POST_EXTRACT_GOODS_DETAIL));
                gHolder.mCashAction.setText("抽奖");
                gHolder.mCashAction.setBackgroundResource(R.drawable.roundcorner_extract_btn_red);
            }
            // Image, name and points are set for both kinds after the branch, so only the
            // listener, label and button style differ.
            HttpUtil.loadimage(resultBean.getTitlePic(), gHolder.mGoodsThumb, mContext, true);
            gHolder.mGoodsName.setText(ToolsUtil.getNullString(resultBean.getPrizeName()));
            gHolder.mShieldCount.setText(ToolsUtil.getNullString(resultBean.getUsePoints()));
        }
    }

    /**
     * Login values are read at click time, not at bind time, so the URL reflects the login state
     * when tapped.
     */
    private View.OnClickListener getOnClickListenerMore(final String url) {
        View.OnClickListener onClickListener = new MultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                Intent intent = new Intent(mContext, CashGoodsWebActivity.class);
                Bundle bundle = new Bundle();
                // The query parameters are concatenated directly after url with no separator added
                // here.
                bundle.putString("url", url + "userId=" + ToolsUtil.logininfo.getUserid() +
                        "&clientId=" + ToolsUtil.logininfo.getClientId() + "&longToken=" +
                        ToolsUtil.logininfo.getLongToken());
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        };
        return onClickListener;
    }

    private View.OnClickListener getOnClickListenerDetail(final String id, final String url) {
        View.OnClickListener onClickListener = new MultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                Intent intent = new Intent(mContext, CashGoodsWebActivity.class);
                Bundle bundle = new Bundle();
                // Same as the "more" URL, but the goods id comes first and is joined to the user
                // parameters with "&".
                bundle.putString("url", url + "id=" + id + "&userId=" + ToolsUtil.logininfo.getUserid() +
                        "&clientId=" + ToolsUtil.logininfo.getClientId() + "&longToken=" +
                        ToolsUtil.logininfo.getLongToken());
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        };
        return onClickListener;
    }

    /*跳转到规则说明*/
    private void skipToShielRule() {
        // The title comes from a string resource and the URL is a fixed rule address, so this page
        // does not depend on login info.
        Intent creditsRuleHtml = new Intent(mContext, WebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", mContext.getResources()
                .getString(R.string.shield_detail_rule_intro));
        bundle.putString("url", HttpUtil.HTTP_GET_CREDITS_RULE);
        creditsRuleHtml.putExtras(bundle);
        mContext.startActivity(creditsRuleHtml);
    }

    @Override
    public int getItemCount() {
        // The 3 fixed rows are the header and two titles, and both title rows count even when
        // their section is empty.
        return mExtractModels.size() + mCashModels.size() + 3;
    }

    /**
     * Shared by cash and extract rows; the bind code fills these four views and restyles
     * mCashAction for each kind.
     */
    public class GoodsHolder extends RecyclerView.ViewHolder {

        private ImageView mGoodsThumb;
        private TextView mGoodsName;
        private TextView mShieldCount;
        private TextView mCashAction;

        public GoodsHolder(View itemView) {
            super(itemView);
            bindView(itemView);
        }

        private void bindView(View itemView) {
            this.mGoodsThumb = (ImageView) itemView.findViewById(R.id.goods_thumb_iv);
            this.mGoodsName = (TextView) itemView.findViewById(R.id.goods_name_iv);
            this.mShieldCount = (TextView) itemView.findViewById(R.id.shield_count_tv);
            this.mCashAction = (TextView) itemView.findViewById(R.id.cash_action_tv);
        }
    }

    public class HeaderHolder extends RecyclerView.ViewHolder {

        private TextView mSignInNumTv, mShieldMalls, mShieldRule, mShieldCount;

        public HeaderHolder(View itemView) {
            super(itemView);
            bindView(itemView);
        }

        private void bindView(View itemView) {
            this.mShieldRule = (TextView) itemView.findViewById(R.id.shield_rule_tv);
            this.mShieldMalls = (TextView) itemView.findViewById(R.id.shield_malls_tv);
            this.mSignInNumTv = (TextView) itemView.findViewById(R.id.sign_in_count_tv);
            this.mShieldCount = (TextView) itemView.findViewById(R.id.shield_count_tv);
            // The holder is an inner class, so it uses the adapter's context to draw the left-hand
            // icons once at creation rather than on each bind.
            ToolsUtil.drawTextViewPicLeft(mContext, mShieldCount, R.mipmap.icon_wudun_withshadows, 80, 80, 5);
            ToolsUtil.drawTextViewPicLeft(mContext, mShieldRule, R.mipmap.icons_rule, 50, 50, 10);
        }
    }

    /**
     * Which title text and which "more" URL it shows is decided in onBindViewHolder from the row
     * position.
     */
    public class TitleHolder extends RecyclerView.ViewHolder {

        private TextView mTitleTv, mMoreTv, mLineTv;

        public TitleHolder(View itemView) {
            super(itemView);
            bindView(itemView);
        }

        private void bindView(View itemView) {
            this.mTitleTv = (TextView) itemView.findViewById(R.id.title_tv);
            this.mMoreTv = (TextView) itemView.findViewById(R.id.more_tv);
            this.mLineTv = (TextView) itemView.findViewById(R.id.line);
        }
    }
}
