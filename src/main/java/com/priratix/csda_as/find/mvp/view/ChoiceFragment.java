/*
 * Builds a scrolling page from four placeholder items and fills them through presenter callbacks.
 * onCreateView binds the view, sets up the list, attaches a ChoicePresenter and calls loadData.
 * loadData sends one banner request and three choice queries, for articles, topics and activities,
 * and pull-to-refresh sends the same four again. Replies come back through showChoiceList and
 * showQueryResult, which parse the JSON and hand each list to the adapter according to the objType
 * of its first element. The loading flag is cleared by result, error and timer-error callbacks,
 * and onDestroy releases the adapter and cancels any pending timer.
 */
package com.priratix.csda_as.find.mvp.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priratix.csda_as.R;
import com.priratix.csda_as.base.BaseFragment;
import com.priratix.csda_as.base.adapter.item.BaseItem;
import com.priratix.csda_as.base.model.BaseQueryInfo;
import com.priratix.csda_as.custom.lrecycleview.interfaces.OnRefreshListener;
import com.priratix.csda_as.custom.lrecycleview.recyclerview.LRecyclerView;
import com.priratix.csda_as.custom.lrecycleview.recyclerview.LRecyclerViewAdapter;
import com.priratix.csda_as.find.mvp.FindConstants;
import com.priratix.csda_as.find.mvp.adapter.ChoiceAdapter;
import com.priratix.csda_as.find.mvp.entity.ChoiceBannerModel;
import com.priratix.csda_as.find.mvp.entity.ChoiceQueryCondition;
import com.priratix.csda_as.find.mvp.entity.ChoiceResultModel;
import com.priratix.csda_as.find.mvp.item.ChoiceArticleModel;
import com.priratix.csda_as.find.mvp.item.ChoiceItemActivity;
import com.priratix.csda_as.find.mvp.item.ChoiceItemHeader;
import com.priratix.csda_as.find.mvp.item.ChoiceItemTopic;
import com.priratix.csda_as.find.mvp.presenter.FindContract;
import com.priratix.csda_as.find.mvp.presenter.impl.ChoicePresenter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ChoiceFragment extends BaseFragment implements FindContract.ChoiceView {
    @BindView(R.id.find_choise_rv)
    LRecyclerView mFindChoiceRv;
    /**
     * Created in initRecyclerView, before the presenter exists, so its setters can be called from
     * the first result callback onward.
     */
    private ChoiceAdapter adapter;
    private Context context;


    private ChoicePresenter presenter;

    /**
     * List shared with the adapter; initRecyclerView clears it and adds exactly four placeholders
     * in the order header, topic, activity, article.
     */
    private List<BaseItem> dataList = new ArrayList<>();

    /**
     * Holds the one-second timer started by scheduleRefresh; onDestroy unsubscribes it if it is
     * still active.
     */
    private Subscription subscription;
    /**
     * Set false by showQueryResult, showError and the timer's error action.
     */
    boolean loading;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_find_choise, container, false);
        // Must run before initRecyclerView, because it assigns mFindChoiceRv, which
        // initRecyclerView uses.
        ButterKnife.bind(this, view);
        initRecyclerView();
        // The presenter is created and attached before loadData, since loadData calls it straight
        // away.
        presenter = new ChoicePresenter();
        presenter.attachView(this);
        loadData();
        return view;
    }

    private void initRecyclerView() {

        // The fragment instance can outlive its view, so onCreateView may run again; clearing
        // first keeps the four placeholders from being added twice.
        dataList.clear();
        dataList.add(new ChoiceItemHeader());
        dataList.add(new ChoiceItemTopic());
        dataList.add(new ChoiceItemActivity());
        dataList.add(new ChoiceArticleModel());

        LinearLayoutManager layoutManager = new LinearLayoutManager(context, OrientationHelper.VERTICAL, false);
        mFindChoiceRv.setLayoutManager(layoutManager);
        adapter = new ChoiceAdapter(context,dataList);
        ((SimpleItemAnimator) mFindChoiceRv.getItemAnimator()).setSupportsChangeAnimations(false);
        // The list gets the LRecyclerViewAdapter wrapper, while the field adapter keeps the inner
        // ChoiceAdapter for the data setters.
        mFindChoiceRv.setAdapter(new LRecyclerViewAdapter(adapter));
        mFindChoiceRv.setLoadMoreEnabled(false);
        mFindChoiceRv.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
    }

    /**
     * Sends four requests back to back without waiting: banners, then page 1 with 2 articles, 3
     * topics and 2 activities. Each BaseQueryInfo is serialized with Gson into the JSON string
     * passed to queryChoice. Replies can come back in any order, which is why showQueryResult
     * picks the target list by objType.
     */
    final void loadData() {
        presenter.loadBanners(context, FindConstants.BANNER_CODE);

        String param = new Gson().toJson(new BaseQueryInfo(1, 2, new ChoiceQueryCondition(FindConstants.OBJ_TYPE_ARTICLE)));
        presenter.queryChoice(context, param);

        String topicsParam = new Gson().toJson(new BaseQueryInfo(1, 3, new ChoiceQueryCondition(FindConstants.OBJ_TYPE_TOPIC)));
        presenter.queryChoice(context, topicsParam);

        String activityParam = new Gson().toJson(new BaseQueryInfo(1, 2, new ChoiceQueryCondition(FindConstants.OBJ_TYPE_ACTIVITY)));
        presenter.queryChoice(context, activityParam);
    }

    /**
     * After a one-second timer, loadData runs on the main thread; if the timer fails, its error
     * action only sets loading to false.
     */
    final void scheduleRefresh(){
        subscription = Observable.timer(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        loadData();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        loading = false;
                    }
                });
    }

    @Override
    public void showChoiceList(String json) {
        // The anonymous TypeToken subclass carries the full List<ChoiceBannerModel> type, which a
        // plain class literal cannot express because of erasure.
        Type collectionType = new TypeToken<List<ChoiceBannerModel>>() {
        }.getType();
        List<ChoiceBannerModel> bannerList = new Gson().fromJson(json,collectionType);
        // A null or empty list leaves the banners already in the adapter unchanged.
        if(bannerList != null && bannerList.size()>0){
            adapter.setBanners(bannerList);
        }
    }

    @Override
    public void showQueryResult(String json) {
        // Cleared before parsing so it is reset even when parsing throws; a null json returns here
        // without calling refreshComplete.
        loading = false;
        if(json != null){
            try {
                JSONObject jsonObject = new JSONObject(json);
                // getString returns the text of the result field, which Gson then parses as a
                // list; a missing result key throws JSONException and ends in the catch below.
                String codeList = jsonObject.getString("result");
                Type collectionType = new TypeToken<List<ChoiceResultModel>>() {}.getType();
                List<ChoiceResultModel> resultModels = new Gson().fromJson(codeList, collectionType);
                if(resultModels != null && resultModels.size() > 0){
                    // Each of the three query replies makes its own call, passing the size of that
                    // one list.
                    mFindChoiceRv.refreshComplete(resultModels.size());
                    // Only the first element's objType is checked: a reply whose first item has
                    // OBJ_TYPE_TOPIC goes wholly to setTopics. An unmatched type sets nothing,
                    // though the refresh was already completed above.
                    if(FindConstants.OBJ_TYPE_ARTICLE.equals(resultModels.get(0).getObjType())){
                        adapter.setArticles(resultModels);
                    }else if(FindConstants.OBJ_TYPE_TOPIC.equals(resultModels.get(0).getObjType())){
                        adapter.setTopics(resultModels);
                    }else if(FindConstants.OBJ_TYPE_ACTIVITY.equals(resultModels.get(0).getObjType())){
                        adapter.setActivities(resultModels);
                    }
                } else {
                    mFindChoiceRv.refreshComplete(0);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A parse failure still ends the refresh indicator, reporting 0 items.
                mFindChoiceRv.refreshComplete(0);
            }
        }
    }

    @Override
    public void showError(String msg) {
        loading = false;
        // Ends the refresh indicator with 0 items; msg is not used.
        mFindChoiceRv.refreshComplete(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        adapter.release();
        // Cancels a pending scheduleRefresh timer so loadData cannot run after the fragment is
        // destroyed.
        if(subscription != null && !subscription.isUnsubscribed()) subscription.unsubscribe();
    }
}
