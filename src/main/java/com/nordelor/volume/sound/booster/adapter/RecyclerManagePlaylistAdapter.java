package com.nordelor.volume.sound.booster.adapter;

import android.widget.ImageView;

import com.ImageLoadException;
import com.ImageLoadListener;
import com.Playlist;
import com.aaf;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nordelor.volume.sound.booster.R;
import com.px;

import java.util.List;

public class RecyclerManagePlaylistAdapter extends BaseMultiSelectedAdapter {

    public RecyclerManagePlaylistAdapter(List data) {
        super(R.layout.recycler_item_playlist_manage, data);
    }

    @Override
    public void convert(BaseViewHolder holder, Object o) {
        Playlist item = (Playlist) o;
        // Attaches the base row click that toggles selection, so it must stay.
        super.convert(holder, item);

        ((ImageView) holder.getView(R.id.iv_select)).setSelected(isSelected(item));

        // An empty playlist hides the cover views. Otherwise they are shown only after the first
        // song's image loads.
        if (item.songs.isEmpty()) {
            holder.setVisible(R.id.iv_thumb, false);
            holder.setVisible(R.id.iv_thumb_cover, false);
        } else {
            ((aaf) px.b(mContext))
                    .b(item.songs.get(0))
                    .b(new ImageLoadListener() {
                        @Override
                        public boolean onLoadFailed(ImageLoadException e) {
                            holder.setVisible(R.id.iv_thumb, false);
                            holder.setVisible(R.id.iv_thumb_cover, false);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Object resource) {
                            holder.setVisible(R.id.iv_thumb, true);
                            holder.setVisible(R.id.iv_thumb_cover, true);
                            return false;
                        }
                    })
                    .a((ImageView) holder.getView(R.id.iv_thumb));
        }

        holder.setText(R.id.tv_playlist, item.name);

        int count = item.songs.size();
        // count is passed twice: once to pick the plural form and once as the format argument.
        holder.setText(R.id.tv_song_count, mContext.getResources().getQuantityString(R.plurals.song_count, count, count));
    }
}
