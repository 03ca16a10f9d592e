/*
 * Shows recommendation results as music album rows, with one layout for the first position and
 * another for the rest. getItemViewType gives position 0 TYPE_1 and every later position TYPE_2.
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills the holder from the
 * result's music record, choosing the cover field by that same type. startMusicActivity opens the
 * player for a record only when the user is logged in, and otherwise opens the login screen.
 */
package com.priratix.csda_as.find.mvp.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import android.app.Activity;
import com.priratix.csda_as.R;
import com.priratix.csda_as.find.mvp.entity.ChoiceMusicBean;
import com.priratix.csda_as.find.mvp.entity.ChoiceResultModel;
import com.priratix.csda_as.login.LoginActivity;
import com.priratix.csda_as.music.MusicActivity;
import com.priratix.csda_as.tools.tool.ImageLoader;
import com.priratix.csda_as.Tools.tool.ToolsUtil;

import java.util.ArrayList;
import java.util.List;

public class ChoiseMusicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ChoiceResultModel> items = new ArrayList<>();

    /**
     * Only the ordinals, 0 and 1, are used, as the int view types passed to and from RecyclerView.
     */
    enum MusicViewType {
        TYPE_1, TYPE_2
    }

    private int viewType;
    private Context context;
    public ChoiseMusicAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder h;
        // Both branches build an AlbumHolder and only the layout differs, so each layout must
        // contain the three ids the holder binds.
        if (MusicViewType.TYPE_1.ordinal() == viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item1_find_choise_music, parent, false);
            h = new AlbumHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item2_find_choise_music, parent, false);
            h = new AlbumHolder(view);
        }
        return h;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The model is read before the holder check, so the list must have an entry at every
        // position counted by getItemCount.
        ChoiceResultModel choiceResultModel = items.get(position);
        if (holder instanceof AlbumHolder) {
            AlbumHolder h = (AlbumHolder) holder;
            ChoiceMusicBean choiceMusicBean = choiceResultModel.getMusicRecord();
            // A result without a music record gets empty views and no listener.
            if (choiceMusicBean != null) {
                h.albumName.setText(ToolsUtil.getNullString(choiceMusicBean.getRecordName()));
                h.albumIntro.setText(ToolsUtil.getNullString(choiceMusicBean.getRecordDesc()));
                // The first row (type 0) shows the main cover and every later row (type 1) the
                // plain cover. The type comes from the holder, which was created for that
                // position's type.
                if (MusicViewType.TYPE_1.ordinal() == holder.getItemViewType())
                    ImageLoader.getInstance().displayCoverImage(context, ToolsUtil.getNullString(choiceMusicBean.getViewRecordCoverMain()), h.albumCover);
                else if (MusicViewType.TYPE_2.ordinal() == holder.getItemViewType())
                    ImageLoader.getInstance().displayCoverImage(context, ToolsUtil.getNullString(choiceMusicBean.getViewRecordCover()), h.albumCover);
                // Replaced on every bind so a recycled row acts on the record it now shows.
                h.itemView.setOnClickListener(new MusicClickListener(this, choiceMusicBean));
            } else {
                h.albumName.setText("");
                h.albumIntro.setText("");
                h.albumCover.setImageDrawable(null);
                h.itemView.setOnClickListener(null);
            }

        }
    }

    void startMusicActivity(String toDayMusicID) {
        // Login state is read from ToolsUtil's static logininfo at the moment of the call, so
        // logging in later makes the same row open the player.
        if (!ToolsUtil.logininfo.isLogin()) {
            startLoginActivity();
        } else {
            Intent intent = new Intent(context, MusicActivity.class);
            // The player opens today's record by the id under these keys.
            intent.putExtra("resultcode", MusicActivity.REQUEST_TODAY);
            intent.putExtra("Ttodaymusic", toDayMusicID);
            context.startActivity(intent);
        }
    }

    private void startLoginActivity() {
        // The context must be an Activity or the cast throws. The login result comes back to it
        // with request code 129.
        Intent intent = new Intent(context, LoginActivity.class);
        ((Activity)context).startActivityForResult(intent, 129);
    }


    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Keeps the caller's list by reference and redraws every row, since no per-item change is
     * known.
     */
    public void setItems(List<ChoiceResultModel> items) {
        this.items = null;
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        int i;
        // The type is also remembered so onBindViewHolder can pick the matching cover
        if (position == 0) {
            this.viewType = MusicViewType.TYPE_1.ordinal();
            i = MusicViewType.TYPE_1.ordinal();
        } else {
            this.viewType = MusicViewType.TYPE_2.ordinal();
            i = MusicViewType.TYPE_2.ordinal();
        }
        return i;
    }


    /**
     * Both layouts share this holder; ButterKnife.bind fills its three fields by id when it is
     * built.
     */
    class AlbumHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.choice_album_name_tv)
        TextView albumName;
        @BindView(R.id.choice_album_cover_iv)
        ImageView albumCover;
        @BindView(R.id.choice_album_intro_tv)
        TextView albumIntro;

        public AlbumHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
