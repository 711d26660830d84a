/*
 * Binds each MusicData of a list shared with the caller to a row showing title and singer. The row
 * at selectedIndex is coloured status_bar and every other row white. A tap reports the row's
 * position to the ItemSelectListener. Because the list is held by reference, changes made to it
 * elsewhere appear once the caller notifies the adapter; itemChange only moves the highlight and
 * does not redraw.
 */
package com.braralor.meshlamp.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ws.mesh.gwi.R;

import java.util.List;

import unnamed.ItemSelectListener;
import unnamed.MusicData;

/**
 * The song list of the music page; the current song is highlighted. Holds the service's list by
 * reference.
 */
public class MusicAdapter extends RecyclerView.Adapter<MusicAdapter.MusicViewHolder> {
    public Context mContext;
    public List<MusicData> mDatas;
    /**
     * -1 highlights no row.
     */
    public int selectedIndex = -1;
    public ItemSelectListener itemSelectListener;

    public MusicAdapter(Context context, List<MusicData> datas) {
        mContext = context;
        mDatas = datas;
    }

    public void setItemSelectListener(ItemSelectListener listener) {
        itemSelectListener = listener;
    }

    /**
     * The caller must notify the adapter for the new highlight to show, since nothing is redrawn
     * here.
     */
    public void itemChange(int index) {
        selectedIndex = index;
    }

    @Override
    public MusicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MusicViewHolder(LayoutInflater.from(mContext).inflate(R.layout.music_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MusicViewHolder holder, final int position) {
        MusicData music = mDatas.get(position);
        holder.mName.setText(music.title);
        holder.mSinger.setText(music.singer);
        // Both colours are set on every bind because rows are recycled; otherwise a reused row
        // would keep the highlight of the song it showed before.
        int color = mContext.getResources().getColor(position == selectedIndex ? R.color.status_bar : R.color.white);
        holder.mName.setTextColor(color);
        holder.mSinger.setTextColor(color);
        // The position is captured when the row is bound, and a tap is ignored while no listener
        // is set.
        holder.itemView.setOnClickListener(v -> {
            if (itemSelectListener != null) {
                itemSelectListener.onItemSelect(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public static class MusicViewHolder extends RecyclerView.ViewHolder {
        public TextView mName;
        public TextView mSinger;

        public MusicViewHolder(View itemView) {
            super(itemView);
            mName = (TextView) itemView.findViewById(R.id.tv_item_music_name);
            mSinger = (TextView) itemView.findViewById(R.id.tv_item_music_singer);
        }
    }
}
