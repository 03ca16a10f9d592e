/*
 * Holds the views of one comment row: author name and avatar, time, comment text, quoted parent
 * comment and a delete-reply control. Each is found once by id when the holder is created.
 */
package com.priratix.csda_as.talentcircle.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.priratix.csda_as.R;

public class ComViewHolder extends RecyclerView.ViewHolder {

    public TextView username;
    public ImageView usericon;
    public TextView sendtime;
    public TextView text_comment;
    public TextView parent_comment;
    public TextView delete_reply;

    /**
     * Any field whose id is missing from the row layout stays null.
     */
    public ComViewHolder(View itemView) {
        super(itemView);
        delete_reply = itemView.findViewById(R.id.delete_reply);
        username = itemView.findViewById(R.id.txt_username);
        usericon = itemView.findViewById(R.id.user_img);
        sendtime = itemView.findViewById(R.id.txt_time);
        parent_comment = itemView.findViewById(R.id.parent_comment);
        text_comment = itemView.findViewById(R.id.txt_comment);
    }
}
