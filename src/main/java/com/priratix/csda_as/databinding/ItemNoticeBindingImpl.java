/*
 * Fills an item_notice row from a NoticeModel: the headface URL is loaded into the round image
 * through DataBindingUtils.loadImage, and ctime, title and author go into three text views. Two
 * dirty bits track pending work. setMNotice, or a whole-object change notice from the observed
 * model, sets 0x1, and invalidateAll sets 0x2. executeBindings clears both under the lock and
 * rewrites every view when either was set.
 */
package com.priratix.csda_as.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import basicinfo.view.RoundedImageView;

import com.priratix.csda_as.model.NoticeModel;
import com.priratix.csda_as.utils.DataBindingUtils;

public class ItemNoticeBindingImpl extends ItemNoticeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final RelativeLayout mboundView0;

    public ItemNoticeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the size of the bindings array: index 0 is the root RelativeLayout, 1 the head
        // image, 2 the title view, 3 the content view and 4 the ctime view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemNoticeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, the notice, registered as field 0 in setMNotice.
        super(bindingComponent, root, 1
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (RoundedImageView) bindings[1]
            , (TextView) bindings[2]
            );
        this.itemNoticeContent.setTag(null);
        this.itemNoticeCtime.setTag(null);
        this.itemNoticeHead.setTag(null);
        this.itemNoticeTitle.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the invalidate bit, so the first pass runs with mMNotice null and every view
        // receives null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones initial value; both bits lead to the same full rebind, so
                // nothing pending is lost.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the only id accepted, and it is the id reported by
        // notifyPropertyChanged in setMNotice; a value that is not a NoticeModel fails the cast.
        if (1 == variableId) {
            setMNotice((NoticeModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMNotice(@Nullable NoticeModel Mnotice) {
        // Registers the new notice as local field 0, so its change notices reach onFieldChange.
        updateRegistration(0, Mnotice);
        this.mMNotice = Mnotice;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMNotice((NoticeModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMNotice(NoticeModel Mnotice, int fieldId) {
        // Only a whole-object notice (fieldId 0) marks the binding dirty; property-level notices
        // return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change during the view updates sets
            // fresh bits and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String ctime = null;
        java.lang.String head = null;
        java.lang.String title = null;
        java.lang.String content = null;
        NoticeModel mnotice = mMNotice;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null notice leaves all four strings null, and they are passed on to the views
                // as null.
                if (mnotice != null) {
                    // read mnotice.ctime
                    ctime = mnotice.getCtime();
                    // read mnotice.headface
                    head = mnotice.getHeadface();
                    // read mnotice.title
                    title = mnotice.getTitle();
                    // read mnotice.author
                    content = mnotice.getAuthor();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The model's title goes into itemNoticeContent, and its author, held in the variable
            // named content, goes into itemNoticeTitle.
            TextViewBindingAdapter.setText(this.itemNoticeContent, title);
            TextViewBindingAdapter.setText(this.itemNoticeCtime, ctime);
            DataBindingUtils.loadImage(this.itemNoticeHead, head);
            TextViewBindingAdapter.setText(this.itemNoticeTitle, content);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Mnotice
        flag 1 (0x2L): null
    flag mapping end*/
}
