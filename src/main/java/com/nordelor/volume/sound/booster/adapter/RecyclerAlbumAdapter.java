/*
 * Binds album rows: a cover from the first song, the album and artist names, and a tag on the
 * album that holds the current song. Tapping a row opens the album detail screen with that album's
 * id. The shared `playing` flag picks an animated or still tag for every row.
 */
package com.nordelor.volume.sound.booster.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.Album;
import com.PlayQueue;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nordelor.volume.sound.booster.R;
import com.nordelor.volume.sound.booster.glide.GlideApp;
import com.nordelor.volume.sound.booster.ui.activity.AlbumDetailActivity;

public class RecyclerAlbumAdapter extends BaseQuickAdapter {

    /**
     * Applies to all rows, which is why `setPlaying` rebinds the whole list.
     */
    private boolean playing;

    public RecyclerAlbumAdapter(int layoutResId) {
        // No list is passed here; the layout is chosen by the caller.
        super(layoutResId, null);
    }

    private void onItemClick(Album item, View view) {
        Intent intent = new Intent(mContext, AlbumDetailActivity.class);
        // The album id comes from the first song, so every album needs at least one song.
        intent.putExtra("KEY_DATA_ID", item.firstSong().albumId);
        mContext.startActivity(intent);
    }

    public final void setPlaying(boolean playing) {
        this.playing = playing;
        notifyDataSetChanged();
    }

    @Override
    public void convert(BaseViewHolder holder, Object o) {
        Album item = (Album) o;
        ImageView albumView = holder.getView(R.id.iv_thumb);
        GlideApp.with(mContext).load(item.firstSong()).placeholder(R.drawable.ic_albums_default).into(albumView);

        holder.setText(R.id.tv_album, item.firstSong().album);
        holder.setText(R.id.tv_artist, item.firstSong().artist);

        // Compares with the queue's current song, so only the album containing it shows the tag.
        boolean hasCurrent = item.songs.contains(PlayQueue.getCurrentSong());
        ImageView ivTagPlaying = holder.getView(R.id.iv_tag_playing);
        // The caller picks the layout, and it may lack the tag view, so the tag is skipped when
        // absent.
        if (ivTagPlaying != null) {
            ivTagPlaying.setVisibility(hasCurrent ? View.VISIBLE : View.GONE);
            GlideApp.with(mContext)
                    .load(playing ? R.drawable.ic_playing_tag_gif : R.drawable.ic_playing_tag)
                    .into(ivTagPlaying);
        }

        holder.itemView.setOnClickListener(v -> onItemClick(item, v));
    }
}
