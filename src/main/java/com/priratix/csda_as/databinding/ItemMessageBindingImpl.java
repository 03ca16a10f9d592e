/*
 * Fills an item_message row from a MessageModel: the cover and head images go through
 * DataBindingUtils.loadImage, and the reply content, ctime and content strings go into three text
 * views. Pending work lives in the two-bit mDirtyFlags: setMessage, or a whole-object change
 * notice from the model, sets 0x1, and invalidateAll sets 0x2; each of these schedules a rebind.
 * executeBindings later copies and clears the flags under the lock and, if either bit is set,
 * rereads the model and rewrites all five views.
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

import basicinfo.view.CustomRoundImageView;
import basicinfo.view.RoundedImageView;

import com.priratix.csda_as.model.MessageModel;
import com.priratix.csda_as.utils.DataBindingUtils;

public class ItemMessageBindingImpl extends ItemMessageBinding  {

    /**
     * Both are null: there are no included layouts and no id lookups, so every view comes from the
     * tagged bindings array.
     */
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

    public ItemMessageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the size of the bindings array: index 0 is the root RelativeLayout, and indices 1
        // to 5 hold the head, cover, title, content and date views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemMessageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, the message, registered as field 0.
        super(bindingComponent, root, 1
            , (CustomRoundImageView) bindings[2]
            , (RoundedImageView) bindings[1]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            );
        this.itemMessageCover.setTag(null);
        this.itemMessageHead.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.messageContent.setTag(null);
        this.messageData.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Forces a first pass before any message is set; with mMessage null, every view receives
        // null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The assignment replaces the all-ones initial value, which is harmless because
                // both bits lead to the same full rebind.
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
        // Any id other than 2 returns false and changes nothing; a value for id 2 that is not a
        // MessageModel fails the cast.
        if (2 == variableId) {
            setMessage((MessageModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMessage(@Nullable MessageModel Message) {
        // Registers the new message as local field 0, so its change notices reach onFieldChange.
        updateRegistration(0, Message);
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMessage((MessageModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMessage(MessageModel Message, int fieldId) {
        // fieldId 0 means the whole object changed; notices for single properties return false and
        // leave the binding clean.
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
            // Copying and clearing the flags inside the lock means a change that arrives while the
            // views are being written sets fresh bits and causes another pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String messageHead = null;
        java.lang.String messageReplyContent = null;
        java.lang.String messageTitle = null;
        java.lang.String messageCover = null;
        java.lang.String messageCtime = null;
        MessageModel message = mMessage;

        if ((dirtyFlags & 0x3L) != 0) {



                if (message != null) {
                    // read message.headface
                    messageHead = message.getHeadface();
                    // read message.reply_content
                    messageReplyContent = message.getReply_content();
                    // read message.content
                    messageTitle = message.getContent();
                    // read message.cover
                    messageCover = message.getCover();
                    // read message.ctime
                    messageCtime = message.getCtime();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // messageTitle comes from getContent, so the title view shows content while the other
            // two text views show reply_content and ctime.
            DataBindingUtils.loadImage(this.itemMessageCover, messageCover);
            DataBindingUtils.loadImage(this.itemMessageHead, messageHead);
            TextViewBindingAdapter.setText(this.messageContent, messageReplyContent);
            TextViewBindingAdapter.setText(this.messageData, messageCtime);
            TextViewBindingAdapter.setText(this.title, messageTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): message
        flag 1 (0x2L): null
    flag mapping end*/
}
