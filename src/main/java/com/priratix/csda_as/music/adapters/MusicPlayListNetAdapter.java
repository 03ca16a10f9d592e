/*
 * Supplies an AdapterView with one text row per Music showing only its title, and reuses recycled
 * row views through a holder kept in the view's tag.
 */
package com.priratix.csda_as.music.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.music.model.Music;

import java.util.ArrayList;
import java.util.List;

public class MusicPlayListNetAdapter extends BaseAdapter{
    Context mContext;
    private List<Music> mMusicList = new ArrayList<>();
    public MusicPlayListNetAdapter(Context context,List<Music> list){
        this.mContext = context;
        this.mMusicList = list;
    }
    /**
     * Clears and refills the constructor's list in place, so the caller's list changes too; if
     * dataList is that same list, the clear empties it first and no rows remain.
     */
    public void addDatas(List<Music> dataList){
        mMusicList.clear();
        mMusicList.addAll(dataList);
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return mMusicList.size();
    }

    @Override
    public Object getItem(int position) {
        return mMusicList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not tied to a track across addDatas.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Music music = mMusicList.get(position);
        PlayListViewHolder holder = null;
        // A view is inflated and its holder stored as the tag only when nothing is recycled;
        // otherwise the holder is read back from the tag.
        if (convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_play_list_net,parent,false);
            holder = new PlayListViewHolder();
            holder.mMusicName = (TextView)convertView.findViewById(R.id.music_name);
            convertView.setTag(holder);
        }else{
            holder = (PlayListViewHolder) convertView.getTag();
        }
        holder.mMusicName.setText(music.getTitle());
        return convertView;
    }

    class PlayListViewHolder{
        TextView mMusicName;
    }
}
