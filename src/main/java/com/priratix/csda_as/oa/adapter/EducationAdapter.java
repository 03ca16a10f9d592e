/*
 * Backs a RecyclerView whose rows come from a list of Visitable models: each model reports its
 * view type through ITypeFactory, that type is inflated as the row's layout, and the same factory
 * turns it into a holder. Holders receive the adapter itself when bound and read its public
 * fields. Each update method swaps one field and calls notifyItemChanged on a fixed index, which
 * assumes the model list holds the notice, card and days rows at positions 0, 1 and 2.
 */
package com.priratix.csda_as.oa.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.priratix.csda_as.base.baserecycle.biz.Visitable;
import com.priratix.csda_as.base.baseviewholder.BaseViewHolder;
import com.priratix.csda_as.oa.ibiz.ITypeFactory;
import com.priratix.csda_as.oa.orgnotice.model.AdEntity;
import com.priratix.csda_as.oa.student.model.CourseDetailModel;
import com.priratix.csda_as.oa.student.model.CourseResultModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The three rows of the courses screen (notices, user card, five-day pager), in the order of the
 * models given. The holders read what they show from the public fields; each update rebinds its
 * row.
 */
public class EducationAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * These indexes are not looked up in mModels, so if the model list is reordered or a row is
     * left out, an update refreshes the wrong row.
     */
    private static final int ROW_NOTICE = 0, ROW_CARD = 1, ROW_DAYS = 2;
    /**
     * Taken from the parent in onCreateViewHolder, so it stays null until the first holder has
     * been created.
     */
    public Context mContext;
    /**
     * Starts as an empty list so a holder bound before data arrives finds no items; the update
     * methods store whatever list they are given, so a null passed there reaches the holders.
     */
    public List<AdEntity> mResultBeen = new ArrayList<>();
    /**
     * Null until updateCourseResult is called; the card row has to cope with that on its first
     * bind.
     */
    public CourseResultModel mCourseResultModel;
    public String mOANotReadMessageCount;
    public List<CourseDetailModel> mResultMessageBeen = new ArrayList<>();
    /** The day card shown: 2, the middle of five, is the day asked for. */
    public int currentPage = 2;
    /**
     * Held as given, not copied, so a caller that changes this list must also notify the adapter
     * itself.
     */
    private final List<Visitable> mModels;
    private final ITypeFactory mTypeFactory = new ITypeFactory();

    public EducationAdapter(List<Visitable> models) {
        mModels = models;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        // The view type is passed to inflate as a layout resource id, so the factory's type() has
        // to return layout ids.
        View view = LayoutInflater.from(mContext).inflate(viewType, parent, false);
        return mTypeFactory.createViewHolder(viewType, view);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Passing this lets the holder read the public data fields and currentPage at bind time.
        holder.setUpView(mModels.get(position), position, this);
    }

    @SuppressWarnings("unchecked")
    @Override
    public int getItemViewType(int position) {
        return mModels.get(position).type(mTypeFactory);
    }

    @Override
    public int getItemCount() {
        return mModels.size();
    }

    public void updateOrgNotice(List<AdEntity> notices) {
        mResultBeen = notices;
        notifyItemChanged(ROW_NOTICE);
    }

    public void updateCourseResult(CourseResultModel courseResult) {
        mCourseResultModel = courseResult;
        notifyItemChanged(ROW_CARD);
    }

    /**
     * The unread count and the course result both feed the card row, so either update rebinds that
     * same row.
     */
    public void updateOrgNotReadMessage(String count) {
        mOANotReadMessageCount = count;
        notifyItemChanged(ROW_CARD);
    }

    public void updateCourseDetail(List<CourseDetailModel> days) {
        mResultMessageBeen = days;
        notifyItemChanged(ROW_DAYS);
    }

    /**
     * Sends no notify: the new page only takes effect when the days row is next bound.
     */
    public void setCurrentPage(int page) {
        currentPage = page;
    }
}
