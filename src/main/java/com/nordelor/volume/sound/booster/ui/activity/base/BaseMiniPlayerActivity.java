/*
 * onCreate inflates the subclass's layout, and the first onStart binds the mini player if needed
 * and builds the queue strip. After that the playback callbacks drive it: a metadata change
 * updates the duration and the shown queue, and a playback change updates the play icon, the
 * covers' playing flag and the progress bar. A swipe that settles on another cover restarts
 * PlayQueue at that index and plays it.
 */
package com.nordelor.volume.sound.booster.ui.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.BasePlayerActivity;
import com.PlayQueue;
import com.Song;
import com.nordelor.volume.sound.booster.R;
import com.nordelor.volume.sound.booster.adapter.RecyclerMiniPlayerQueueAdapter;
import com.nordelor.volume.sound.booster.ui.activity.PlayingCardActivity;
import com.nordelor.volume.sound.booster.ui.dialog.ShowingQueueDialog;
import com.nordelor.volume.sound.booster.view.MediaSeekBar;

import java.util.ArrayList;
import java.util.List;

/**
 * A music screen with the mini player (layout_mini_player, included by each subclass's layout):
 * the queue's covers, play/pause, progress and the queue button. A tap opens the now-playing card;
 * swiping the covers plays the song swiped to.
 */
public abstract class BaseMiniPlayerActivity extends BasePlayerActivity {

    ViewGroup mLayoutBg;
    ViewGroup mLayoutMiniPlayer;
    RecyclerView mRvQueue;
    ImageView mIvPlay;
    MediaSeekBar mSbProgress;

    private RecyclerMiniPlayerQueueAdapter queueAdapter;
    private LinearLayoutManager queueLayoutManager;
    /**
     * Length of the current song in milliseconds, or 0 without metadata; onPlaybackStateChanged
     * reuses it to size and run the progress bar.
     */
    private long duration;

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating here lets a subclass find its views right after calling super.onCreate.
        setContentView(getLayoutId());
    }

    @Override
    protected void onStart() {
        // Built once, on the first start, and before the base onStart, so the callbacks below find
        // the adapter and the seek bar ready.
        if (queueAdapter == null) {
            setUpMiniPlayer();
        }
        super.onStart();
    }

    /** Subclasses bind their views in onCreate; one that doesn't gets the mini player bound here. */
    private void setUpMiniPlayer() {
        if (mRvQueue == null) {
            ButterKnife.bind(this);
        }
        queueLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRvQueue.setLayoutManager(queueLayoutManager);
        queueAdapter = new RecyclerMiniPlayerQueueAdapter();
        queueAdapter.bindToRecyclerView(mRvQueue);
        // Snaps to one cover at a time, so an idle scroll rests on a single song.
        new PagerSnapHelper().attachToRecyclerView(mRvQueue);
        mRvQueue.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The position is -1 when no cover is fully visible, which onQueueSwiped
                    // ignores.
                    onQueueSwiped(queueLayoutManager.findFirstCompletelyVisibleItemPosition());
                }
            }
        });
        // The bar only shows progress; it cannot be dragged to seek.
        mSbProgress.setEnabled(false);
        updateQueue();
    }

    private void onQueueSwiped(int position) {
        // Settling on the current cover, as after updateQueue's own scroll, does nothing. With a
        // queue of 5 and current index 1, settling on 3 restarts the same queue at index 3.
        if (position >= 0 && position != PlayQueue.getCurrentIndex()) {
            PlayQueue.setQueue(PlayQueue.getQueue(), position);
            playQueue();
        }
    }

    /** Shows the play order's covers, the current one in view; hidden while the queue is empty. */
    private void updateQueue() {
        List<MediaMetadataCompat> items = new ArrayList<>();
        for (Song song : PlayQueue.getQueue()) {
            items.add(song.toMetadata());
        }
        queueAdapter.setNewData(items);
        int visibility = items.isEmpty() ? View.GONE : View.VISIBLE;
        mLayoutMiniPlayer.setVisibility(visibility);
        mSbProgress.setVisibility(visibility);
        if (!items.isEmpty()) {
            queueLayoutManager.scrollToPosition(PlayQueue.getCurrentIndex());
        }
    }

    void showPlayingCard() {
        startActivity(new Intent(this, PlayingCardActivity.class));
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.no_anim);
    }

    void showQueue() {
        new ShowingQueueDialog().show(getSupportFragmentManager(), null);
    }

    /** Plays the queue that was just set and shows it in the mini player. */
    public void refreshMiniPlayer() {
        playQueue();
        updateQueue();
    }

    @Override
    public void onMetadataChanged(MediaMetadataCompat metadata) {
        super.onMetadataChanged(metadata);
        duration = metadata == null ? 0 : metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION);
        mSbProgress.setMax((int) duration);
        updateQueue();
    }

    @Override
    public void onPlaybackStateChanged(PlaybackStateCompat state) {
        super.onPlaybackStateChanged(state);
        mIvPlay.setImageResource(isPlaying ? R.drawable.seletor_pause_btn : R.drawable.seletor_play_btn);
        queueAdapter.playing = isPlaying;
        // Redraws every cover so each one reflects the playing flag.
        queueAdapter.notifyDataSetChanged();
        // Playback position in milliseconds; 0 when there is no state.
        int position = state == null ? 0 : (int) state.getPosition();
        mSbProgress.setMax((int) duration);
        mSbProgress.setProgress(position);
        if (isPlaying) {
            // The third argument is the time left at the current speed: duration 200000 and
            // position 50000 give 150000 ms at speed 1.0 and 75000 ms at speed 2.0.
            mSbProgress.startProgress(position, (int) duration,
                    (int) ((duration - position) / state.getPlaybackSpeed()));
        } else {
            mSbProgress.stopProgress();
        }
    }
}
