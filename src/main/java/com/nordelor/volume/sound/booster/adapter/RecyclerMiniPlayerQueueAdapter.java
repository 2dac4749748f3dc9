/*
 * Binds mini-player queue rows from media metadata. Each row gets a round cover whose rotation
 * runs only for the current song while `playing` is true. Title and artist come from the metadata.
 */
package com.nordelor.volume.sound.booster.adapter;

import android.support.v4.media.MediaMetadataCompat;

import com.PlayQueue;
import com.Song;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nordelor.volume.sound.booster.R;
import com.nordelor.volume.sound.booster.glide.GlideApp;
import com.nordelor.volume.sound.booster.view.RotateImageView;

public class RecyclerMiniPlayerQueueAdapter extends BaseQuickAdapter {

    /**
     * Read on each bind, so a change shows only on rows bound after it.
     */
    public boolean playing;

    public RecyclerMiniPlayerQueueAdapter() {
        super(R.layout.recycler_item_mini_player_queue);
    }

    @Override
    public void convert(BaseViewHolder holder, Object o) {
        MediaMetadataCompat item = (MediaMetadataCompat) o;
        // Converted to a Song for cover loading and for comparison with the current song.
        Song song = Song.fromMetadata(item);
        boolean isCurrent = song.equals(PlayQueue.getCurrentSong());
        RotateImageView albumView = holder.getView(R.id.iv_thumb);
        GlideApp.with(mContext).load(song)
                .placeholder(R.drawable.ic_song_default)
                .circleCrop()
                .into(albumView);

        // The current row pauses while playback is off, so its angle is kept for when it resumes.
        if (playing && isCurrent) {
            albumView.rotateAnimator.resume();
        } else {
            albumView.rotateAnimator.pause();
        }

        // Non-current rows rewind to zero, so a recycled view does not keep another row's angle.
        if (!isCurrent) {
            albumView.rotateAnimator.setCurrentPlayTime(0L);
        }

        holder.setText(R.id.tv_song_name, item.getString(MediaMetadataCompat.METADATA_KEY_TITLE));
        holder.setText(R.id.tv_artist, item.getString(MediaMetadataCompat.METADATA_KEY_ARTIST));
    }
}
