/*
 * Binds song rows for whichever layout the caller passes in. Thumbnail, serial number and playing
 * tag are filled only when the layout has those views, while the title and artist views must
 * exist. The current song is marked by gradient text and a playing tag. Tapping a row sets the
 * play queue from this list, and the "more" button opens an options dialog for that song. A size
 * listener hears the list's size on registration, on setNewData and after removeSongs.
 */
package com.nordelor.volume.sound.booster.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.PlayQueue;
import com.QueueRepository;
import com.Analytics;
import com.Playlist;
import com.Song;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nordelor.volume.sound.booster.R;
import com.nordelor.volume.sound.booster.glide.GlideApp;
import com.nordelor.volume.sound.booster.ui.activity.MusicActivity;
import com.nordelor.volume.sound.booster.ui.activity.base.BaseMiniPlayerActivity;
import com.nordelor.volume.sound.booster.ui.dialog.OptionsSongDialog;
import com.nordelor.volume.sound.booster.view.VerticalGradientTextView;

import java.util.List;
import java.util.Locale;

public class RecyclerSongAdapter extends BaseQuickAdapter<Song, BaseViewHolder> {

    /**
     * Passed to the options dialog as it is. It stays null unless the owner sets it.
     */
    public Playlist playlist;
    private boolean animatePlayingTag;
    private DataSizeChangedListener dataSizeListener;

    public RecyclerSongAdapter(int layoutResId) {
        super(layoutResId, null);
    }

    private void notifyDataSizeChanged() {
        if (dataSizeListener != null) {
            dataSizeListener.onDataSizeChanged(mData.size(), mData.isEmpty());
        }
    }

    public final void setDataSizeListener(DataSizeChangedListener dataSizeListener) {
        this.dataSizeListener = dataSizeListener;
        notifyDataSizeChanged();
    }

    /**
     * Each song is removed through the library's remove, which notifies the view. The size
     * listener is called once after the whole batch.
     */
    public final void removeSongs(List<Song> songs) {
        for (Song song : songs) {
            int i = mData.indexOf(song);
            if (i != -1) {
                super.remove(i);
            }
        }
        notifyDataSizeChanged();
    }

    @Override
    public void setNewData(List<Song> data) {
        super.setNewData(data);
        notifyDataSizeChanged();
    }

    /**
     * Rebinds every row so that each playing tag switches between the animated and the static
     * drawable.
     */
    public final void setAnimatePlayingTag(boolean animatePlayingTag) {
        this.animatePlayingTag = animatePlayingTag;
        notifyDataSetChanged();
    }

    @Override
    public void convert(BaseViewHolder holder, Song item) {
        ImageView ivThumb = holder.getView(R.id.iv_thumb);
        if (ivThumb != null) {
            GlideApp.with(mContext)
                    .load(item)
                    .placeholder(R.drawable.ic_song_default)
                    .circleCrop()
                    .into(ivThumb);
        }

        boolean isCurrent = item.equals(PlayQueue.getCurrentSong());

        TextView tvSerial = holder.getView(R.id.tv_serial);
        if (tvSerial != null) {
            // Shows the 1-based position padded to two digits: index 4 gives "05", and index 99
            // gives "100". Because indexOf returns the first match, a duplicate song shows its
            // first occurrence's number.
            String serial = String.format(Locale.US, "%02d", 1 + mData.indexOf(item));
            tvSerial.setText(serial);
            // INVISIBLE keeps the serial's space, so the row layout does not shift while the
            // playing tag shows for the current song.
            tvSerial.setVisibility(isCurrent ? View.INVISIBLE : View.VISIBLE);
        }

        ImageView ivTagPlaying = holder.getView(R.id.iv_tag_playing);
        if (ivTagPlaying != null) {
            ivTagPlaying.setVisibility(isCurrent ? View.VISIBLE : View.GONE);

            int tagRes = animatePlayingTag ? R.drawable.ic_playing_tag_gif : R.drawable.ic_playing_tag;
            GlideApp.with(mContext)
                    .load(tagRes)
                    .into(ivTagPlaying);
        }

        VerticalGradientTextView tvSongName = holder.getView(R.id.tv_song_name);
        tvSongName.setText(item.title);
        tvSongName.setGradientEnabled(isCurrent);

        VerticalGradientTextView tvArtist = holder.getView(R.id.tv_artist);
        tvArtist.setText(item.artist);
        tvArtist.setGradientEnabled(isCurrent);

        View ivMore = holder.getView(R.id.iv_more);
        ivMore.setOnClickListener(v -> showSongOptions(item, v));

        holder.itemView.setOnClickListener(v -> playSong(item, v));
    }

    private void playSong(Song song, View v) {
        if (mContext instanceof BaseMiniPlayerActivity) {
            // Passes the whole adapter list together with the tapped song. Outside a
            // BaseMiniPlayerActivity, tapping a row does nothing.
            QueueRepository.setQueue(this.mData, song);
            ((BaseMiniPlayerActivity) mContext).refreshMiniPlayer();
        }
    }

    private void showSongOptions(Song song, View v) {
        OptionsSongDialog dialog = new OptionsSongDialog();
        // The playlist and song are assigned before updateDeleteLabel is called.
        dialog.playlist = playlist;
        dialog.song = song;
        dialog.updateDeleteLabel();
        // Throws ClassCastException unless the context is a FragmentActivity.
        dialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), null);

        // The analytics event is logged only when the context is a MusicActivity.
        if (mContext instanceof MusicActivity) {
            Analytics.logEvent(mContext, "songs_tab", "more");
        }
    }

    public interface DataSizeChangedListener {
        void onDataSizeChanged(int newSize, boolean isEmpty);
    }
}
