/*
 * Binds playlist rows in a manage screen with multi-selection. The base class installs the toggle
 * click and keeps the selection. Each row shows its selected state, the name, a pluralised song
 * count and, for non-empty playlists, a cover from the first song that stays hidden until it
 * loads.
 */
package com.nordelor.volume.sound.booster.adapter;

import android.widget.ImageView;

import android.graphics.drawable.Drawable;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.nordelor.volume.sound.booster.glide.GlideApp;
import com.Playlist;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nordelor.volume.sound.booster.R;

import java.util.List;

public class RecyclerManagePlaylistAdapter extends BaseMultiSelectedAdapter {

    public RecyclerManagePlaylistAdapter(List data) {
        super(R.layout.recycler_item_playlist_manage, data);
    }

    @Override
    public void convert(BaseViewHolder holder, Object o) {
        Playlist item = (Playlist) o;
        // Must run so the row click toggles selection in the base class.
        super.convert(holder, item);

        // Reflects the shared selection; a toggle refreshes this row and rebinds it.
        holder.getView(R.id.iv_select).setSelected(isSelected(item));

        // Empty playlists have no first song to load, so both cover views are hidden.
        if (item.songs.isEmpty()) {
            holder.setVisible(R.id.iv_thumb, false);
            holder.setVisible(R.id.iv_thumb_cover, false);
        } else {
            GlideApp.with(mContext)
                    .load(item.songs.get(0))
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            holder.setVisible(R.id.iv_thumb, false);
                            holder.setVisible(R.id.iv_thumb_cover, false);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            holder.setVisible(R.id.iv_thumb, true);
                            holder.setVisible(R.id.iv_thumb_cover, true);
                            return false;
                        }
                    })
                    .into((ImageView) holder.getView(R.id.iv_thumb));
        }

        holder.setText(R.id.tv_playlist, item.name);

        int count = item.songs.size();
        holder.setText(R.id.tv_song_count, mContext.getResources().getQuantityString(R.plurals.song_count, count, count));
    }
}
