/*
 * Gives typed access to the views of the item_message layout and to the MessageModel they show.
 * The static inflate and bind methods pass R.layout.item_message to ViewDataBinding and cast the
 * binding it returns to this type; the shorter overloads supply DataBindingUtil's default
 * component. setMessage is abstract, and ItemMessageBindingImpl implements it by storing the model
 * in mMessage and requesting a rebind. Callers therefore set the message, and the views update on
 * the next binding pass.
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

import basicinfo.view.CustomRoundImageView;
import basicinfo.view.RoundedImageView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.model.MessageModel;

public abstract class ItemMessageBinding extends ViewDataBinding {
  /**
   * Each view field is set once in the constructor, from the views the subclass finds in the
   * layout.
   */
  @NonNull
  public final CustomRoundImageView itemMessageCover;

  @NonNull
  public final RoundedImageView itemMessageHead;

  @NonNull
  public final TextView messageContent;

  @NonNull
  public final TextView messageData;

  @NonNull
  public final TextView title;

  @Bindable
  protected MessageModel mMessage;

  /**
   * _localFieldCount is how many observable objects the binding tracks; ItemMessageBindingImpl
   * passes 1, for the message.
   */
  protected ItemMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomRoundImageView itemMessageCover, RoundedImageView itemMessageHead,
      TextView messageContent, TextView messageData, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemMessageCover = itemMessageCover;
    this.itemMessageHead = itemMessageHead;
    this.messageContent = messageContent;
    this.messageData = messageData;
    this.title = title;
  }

  public abstract void setMessage(@Nullable MessageModel message);

  @Nullable
  public MessageModel getMessage() {
    return mMessage;
  }

  /**
   * attachToRoot has LayoutInflater's meaning: true adds the new row to root.
   */
  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_message, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMessageBinding>inflateInternal(inflater, R.layout.item_message, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_message, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMessageBinding>inflateInternal(inflater, R.layout.item_message, null, false, component);
  }

  /**
   * Wraps an already inflated view instead of inflating a new one; the cast in the overload
   * assumes the view came from item_message.
   */
  public static ItemMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ItemMessageBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemMessageBinding)bind(component, view, R.layout.item_message);
  }
}
