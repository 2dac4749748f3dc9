/*
 * Binds playlist rows for an add-to-playlist list. A favourites playlist gets its own background
 * and no cover. Any other playlist gets the default background and, when it has songs, a cover
 * loaded from its first song. Every row shows the playlist name and a pluralised song count.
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nordelor.volume.sound.booster.R;

import java.util.List;

public class RecyclerAddToPlaylistAdapter extends BaseQuickAdapter {

    public RecyclerAddToPlaylistAdapter(List data) {
        super(R.layout.recycler_item_playlist_add_to, data);
    }

    @Override
    public void convert(BaseViewHolder holder, Object o) {
        Playlist item = (Playlist) o;
        // Favourites never load a cover, so both cover views are hidden at once.
        if (Playlist.isFavorite(mContext, item)) {
            holder.setImageResource(R.id.iv_thumb_bg, R.drawable.ic_playlist_add_to_favorite);
            holder.setVisible(R.id.iv_thumb, false);
            holder.setVisible(R.id.iv_thumb_cover, false);
        } else {
            holder.setImageResource(R.id.iv_thumb_bg, R.drawable.ic_playlist_add_to_default);
            // With no songs there is nothing to load, so the covers are hidden in the else branch
            // below.
            if (!item.songs.isEmpty()) {
                GlideApp.with(mContext)
                        .load(item.songs.get(0))
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // Returning false lets Glide still pass the failure to the target.
                                // The listener only toggles the cover views.
                                holder.setVisible(R.id.iv_thumb, false);
                                holder.setVisible(R.id.iv_thumb_cover, false);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // The cover and its overlay appear only after the image is ready,
                                // so an empty row never shows a blank frame.
                                holder.setVisible(R.id.iv_thumb, true);
                                holder.setVisible(R.id.iv_thumb_cover, true);
                                return false;
                            }
                        })
                        .into((ImageView) holder.getView(R.id.iv_thumb));
            } else {
                holder.setVisible(R.id.iv_thumb, false);
                holder.setVisible(R.id.iv_thumb_cover, false);
            }
        }
        holder.setText(R.id.tv_playlist, item.name);

        int count = item.songs.size();
        // The first `count` picks the plural form and the second fills the number, so 1 and 5 get
        // different wording.
        holder.setText(R.id.tv_song_count,
                mContext.getResources().getQuantityString(R.plurals.song_count, count, count));
    }
}
