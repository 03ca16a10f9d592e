/*
 * Shows MessageModel items through data binding: each holder binds its item view to an
 * ItemMessageBinding once, and bind() then only sets the message variable. setValue replaces the
 * list and refreshes every row. Clicks send the position and the model to an optional
 * OnItemClickListener.
 */
package com.priratix.csda_as.adapter;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.priratix.csda_as.R;
import com.priratix.csda_as.databinding.ItemMessageBinding;
import com.priratix.csda_as.model.MessageModel;
import com.priratix.csda_as.utils.OnItemClickListener;

import java.util.ArrayList;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageHolder> {

    private OnItemClickListener itemClickListener;
    private ArrayList<MessageModel> messageModels;

    public void setItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * The reference is stored as given, and notifyDataSetChanged redraws all rows without
     * comparing old and new items.
     */
    public void setValue(ArrayList<MessageModel> models) {
        messageModels = models;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MessageHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_message, null);
        return new MessageHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MessageHolder messageHolder, int i) {
        MessageModel model = messageModels.get(i);
        messageHolder.bind(model);
        // The listener keeps the model object from this bind, so a click reports that object
        // rather than reading the list again.
        messageHolder.itemView.setOnClickListener(new OnClickListener(i, model));
    }

    @Override
    public int getItemCount() {
        return messageModels == null ? 0 : messageModels.size();
    }

    class OnClickListener implements View.OnClickListener {

        int position;
        MessageModel messageModel;

        public OnClickListener(int position, MessageModel model) {
            this.position = position;
            messageModel = model;
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                // The view argument is always null here.
                itemClickListener.onItemClick(position, messageModel, null);
            }
        }
    }

    class MessageHolder extends RecyclerView.ViewHolder {

        private ItemMessageBinding binding;

        public MessageHolder(View v) {
            super(v);
            // bind() attaches to the already inflated view; item_message must be a data-binding
            // layout for the binding to exist.
            binding = DataBindingUtil.bind(v);
        }

        public void bind(@NonNull final MessageModel model) {
            binding.setMessage(model);
        }
    }
}
