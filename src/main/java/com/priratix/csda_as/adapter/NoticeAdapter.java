/*
 * Shows a list of notices in a RecyclerView, inflating one item_notice row per NoticeModel and
 * filling it through the row's generated data binding. Callers supply the list with setValue,
 * which redraws every row. They may also register an OnItemClickListener, which receives the row
 * position and model when a row is tapped.
 */
package com.priratix.csda_as.adapter;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.priratix.csda_as.R;
import com.priratix.csda_as.databinding.ItemNoticeBinding;
import com.priratix.csda_as.model.NoticeModel;
import com.priratix.csda_as.utils.OnItemClickListener;

import java.util.ArrayList;

public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.NoticeHolder> {

    /**
     * Held by reference, not copied, so changes the caller later makes to this list are not
     * announced to the RecyclerView until setValue or a notify call runs.
     */
    private ArrayList<NoticeModel> messageModels;
    private OnItemClickListener itemClickListener;

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setValue(ArrayList<NoticeModel> messageModels) {
        this.messageModels = messageModels;
        // No finer change information is known here, so every visible row is rebound.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public NoticeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notice, null);

        return new NoticeHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull NoticeHolder holder, int position) {
        // The position is within range because getItemCount reports this same list's size.
        NoticeModel messageModel = messageModels.get(position);
        holder.bind(messageModel);
        // A new listener is made on each bind and keeps the position and model of that moment. The
        // outer itemClickListener is read only at click time, so a listener registered after
        // binding still takes effect.
        holder.itemView.setOnClickListener(new OnClickListener(position, messageModel));
    }

    @Override
    public int getItemCount() {
        // Zero rows until setValue supplies a non-null list.
        return messageModels == null ? 0 : messageModels.size();
    }

    class OnClickListener implements View.OnClickListener {
        int position;
        NoticeModel messageModel;

        public OnClickListener(int position, NoticeModel messageModel) {
            this.position = position;
            this.messageModel = messageModel;
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                // For notice clicks the third argument is always null.
                itemClickListener.onItemClick(position, messageModel, null);
            }
        }
    }

    class NoticeHolder extends RecyclerView.ViewHolder {


        private ItemNoticeBinding binding;

        public NoticeHolder(View view) {
            super(view);
            // Looks up the data binding generated for item_notice on the inflated row, so bind
            // only has to hand it the model.
            binding = DataBindingUtil.bind(view);
        }

        public void bind(@NonNull NoticeModel messageModel) {
            binding.setMNotice(messageModel);
        }
    }
}
