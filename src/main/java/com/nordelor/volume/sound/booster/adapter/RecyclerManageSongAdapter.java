/*
 * Binds songs in a manage screen with multi-selection. The row of the current queue song gets a
 * gradient. A sort handle shows when a playlist is set. `refreshPlayingState` pushes payload 1 so
 * rows only update the gradient.
 */
package com.nordelor.volume.sound.booster.adapter;


import com.PlayQueue;
import com.Playlist;
import com.Song;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nordelor.volume.sound.booster.R;
import com.nordelor.volume.sound.booster.view.VerticalGradientTextView;

import java.util.List;

public class RecyclerManageSongAdapter extends BaseMultiSelectedAdapter {

    /**
     * A non-null playlist shows the sort handle on every row.
     */
    public Playlist playlist;

    public RecyclerManageSongAdapter(List data) {
        super(R.layout.recycler_item_song_manage, data);
    }

    public final void setPlaylist(Playlist playlist) {
        this.playlist = playlist;
        // Rebinds every row, since each row's handle depends on it.
        notifyDataSetChanged();
    }

    // Payload 1 rebinds only the playing highlight of each row.
    public final void refreshPlayingState() {
        notifyItemRangeChanged(0, getItemCount(), 1);
    }

    @Override
    public void convert(BaseViewHolder helper, Object o) {
        Song item = (Song) o;
        super.convert(helper, item);
        helper.getView(R.id.iv_select).setSelected(isSelected(item));

        // Compared with `equals`, so any row equal to the current song gets the gradient.
        boolean isCurrent = item.equals(PlayQueue.getCurrentSong());
        VerticalGradientTextView tvSongName = helper.getView(R.id.tv_song_name);
        tvSongName.setText(item.title);
        tvSongName.setGradientEnabled(isCurrent);

        VerticalGradientTextView tvArtist = helper.getView(R.id.tv_artist);
        tvArtist.setText(item.artist);
        tvArtist.setGradientEnabled(isCurrent);

        // `setGone` with true shows the handle, so it is hidden when there is no playlist.
        helper.setGone(R.id.iv_sort_order, playlist != null);
    }

    @Override
    public void convertPayloads(BaseViewHolder helper, Object o, List payloads) {
        Song item = (Song) o;
        super.convertPayloads(helper, item, payloads);

        for (Object payload : payloads) {
            // Other payload values do nothing here.
            if (payload.equals(1)) {
                boolean isCurrent = item.equals(PlayQueue.getCurrentSong());
                VerticalGradientTextView tvSongName = helper.getView(R.id.tv_song_name);
                tvSongName.setGradientEnabled(isCurrent);

                VerticalGradientTextView tvArtist = helper.getView(R.id.tv_artist);
                tvArtist.setGradientEnabled(isCurrent);
            }
        }
    }
}
