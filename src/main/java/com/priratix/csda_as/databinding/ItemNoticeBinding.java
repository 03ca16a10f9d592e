/*
 * Gives typed access to the views of the item_notice layout and to the NoticeModel they display,
 * held in mMNotice. The inflate and bind factories pass R.layout.item_notice to ViewDataBinding
 * and cast the result to this type; the shorter overloads supply DataBindingUtil's default
 * component. setMNotice is abstract, and ItemNoticeBindingImpl implements it by updating mMNotice
 * and scheduling a rebind.
 */
package com.priratix.csda_as.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import basicinfo.view.RoundedImageView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.model.NoticeModel;

public abstract class ItemNoticeBinding extends ViewDataBinding {
  /**
   * Each view field is set once in the constructor, from the views the subclass finds in the
   * layout.
   */
  @NonNull
  public final TextView itemNoticeContent;

  @NonNull
  public final TextView itemNoticeCtime;

  @NonNull
  public final RoundedImageView itemNoticeHead;

  @NonNull
  public final TextView itemNoticeTitle;

  @Bindable
  protected NoticeModel mMNotice;

  /**
   * _localFieldCount is how many observable objects are tracked; ItemNoticeBindingImpl passes 1,
   * for the notice.
   */
  protected ItemNoticeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView itemNoticeContent, TextView itemNoticeCtime, RoundedImageView itemNoticeHead,
      TextView itemNoticeTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemNoticeContent = itemNoticeContent;
    this.itemNoticeCtime = itemNoticeCtime;
    this.itemNoticeHead = itemNoticeHead;
    this.itemNoticeTitle = itemNoticeTitle;
  }

  public abstract void setMNotice(@Nullable NoticeModel MNotice);

  @Nullable
  public NoticeModel getMNotice() {
    return mMNotice;
  }

  /**
   * attachToRoot has LayoutInflater's meaning: true adds the new row to root.
   */
  @NonNull
  public static ItemNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_notice, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ItemNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemNoticeBinding>inflateInternal(inflater, R.layout.item_notice, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view is not attached and its layout parameters are not
   * resolved against a container.
   */
  @NonNull
  public static ItemNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_notice, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ItemNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemNoticeBinding>inflateInternal(inflater, R.layout.item_notice, null, false, component);
  }

  /**
   * Wraps an already inflated view instead of inflating one; the cast in the overload assumes the
   * view came from item_notice.
   */
  public static ItemNoticeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ItemNoticeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemNoticeBinding)bind(component, view, R.layout.item_notice);
  }
}
