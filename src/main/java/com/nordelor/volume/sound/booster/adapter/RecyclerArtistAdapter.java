/*
 * Binds artist rows with a round cover and the name taken from the first song of the first album.
 * A tag marks the artist whose songs include the current one. Tapping opens the artist detail
 * screen. The `playing` flag, set for all rows at once, picks the animated or still tag.
 */
package com.nordelor.volume.sound.booster.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.Artist;
import com.PlayQueue;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nordelor.volume.sound.booster.R;
import com.nordelor.volume.sound.booster.glide.GlideApp;
import com.nordelor.volume.sound.booster.ui.activity.ArtistDetailActivity;

public class RecyclerArtistAdapter extends BaseQuickAdapter {

    /**
     * One flag for the whole list; changing it rebinds every row.
     */
    private boolean playing;

    public RecyclerArtistAdapter() {
        super(R.layout.recycler_item_artist_main, null);
    }

    private void onItemClick(Artist artist, View view) {
        Intent intent = new Intent(mContext, ArtistDetailActivity.class);
        // Reads the id from the first song of the first album, so an artist needs at least one
        // album with one song.
        intent.putExtra("KEY_ARTIST_ID", artist.firstAlbum().firstSong().artistId);
        mContext.startActivity(intent);
    }

    public final void setPlaying(boolean playing) {
        this.playing = playing;
        notifyDataSetChanged();
    }

    @Override
    public void convert(BaseViewHolder holder, Object o) {
        Artist item = (Artist) o;
        ImageView artistView = holder.getView(R.id.iv_thumb);
        // Crops the cover to a circle, with a placeholder while it loads.
        GlideApp.with(mContext).load(item.firstAlbum().firstSong())
                .placeholder(R.drawable.ic_artist_default)
                .circleCrop()
                .into(artistView);

        holder.setText(R.id.tv_artist, item.firstAlbum().firstSong().artist);

        // Checks all of the artist's songs against the current song, so any match shows the tag.
        boolean hasPlayingSong = item.getSongs().contains(PlayQueue.getCurrentSong());
        ImageView ivTagPlaying = holder.getView(R.id.iv_tag_playing);
        // The tag view is optional in this layout lookup; a missing one skips the tag.
        if (ivTagPlaying != null) {
            ivTagPlaying.setVisibility(hasPlayingSong ? View.VISIBLE : View.GONE);
            GlideApp.with(mContext)
                    .load(playing ? R.drawable.ic_playing_tag_gif : R.drawable.ic_playing_tag)
                    .into(ivTagPlaying);
        }

        holder.itemView.setOnClickListener(v -> onItemClick(item, v));
    }
}
