/*
 * Full-screen player card for the current song: artwork, title, artist, a seek bar with elapsed
 * and total times, and controls for play, next, previous, play mode, favorite, queue and add to
 * playlist. Media session callbacks from the base player activity drive the UI. Metadata sets the
 * duration, text, artwork and favorite state, while playback state sets the play icon and starts
 * or stops the seek bar animation. Two bus events keep the mode icon and the favorite state
 * current when they change elsewhere, and the card closes once the play queue is empty.
 */
package com.nordelor.volume.sound.booster.ui.activity;

import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Pair;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.BasePlayerActivity;
import com.NormalSongsLoader;
import com.PlayQueue;
import com.PlaylistRepository;
import com.Song;
import com.ThemeHelper;
import com.TimeFormatter;
import com.nordelor.volume.sound.booster.R;
import com.nordelor.volume.sound.booster.glide.GlideApp;
import com.nordelor.volume.sound.booster.ui.dialog.ShowingQueueDialog;
import com.nordelor.volume.sound.booster.view.MediaSeekBar;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.Collections;
import java.util.List;

public class PlayingCardActivity extends BasePlayerActivity {

    @BindView(R.id.iv_thumb)
    ImageView mIvThumb;
    @BindView(R.id.sb_progress)
    MediaSeekBar mSbProgress;
    @BindView(R.id.tv_current_pos)
    TextView mTvCurrentPos;
    @BindView(R.id.tv_total_duration)
    TextView mTvTotalDuration;
    @BindView(R.id.tv_song_name)
    TextView mTvSongName;
    @BindView(R.id.tv_artist)
    TextView mTvArtist;
    @BindView(R.id.iv_play)
    ImageView mIvPlay;
    /**
     * 切换按钮
     * */
    @BindView(R.id.iv_mode)
    ImageView mIvMode;
    @BindView(R.id.iv_favorite)
    ImageView mIvFavorite;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playing_card);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ThemeHelper.applyStatusBar(this);
        ButterKnife.bind(this);

        updatePlayModeIcon();
        // Max and progress start at 0 until the first metadata supplies the real duration.
        mSbProgress.setMax(0);
        mSbProgress.setProgress(0);
        mSbProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Both labels are refreshed on every change, including changes made by code, so
                // they follow playback as well as drags.
                mTvCurrentPos.setText(TimeFormatter.format(progress));
                mTvTotalDuration.setText(TimeFormatter.format(seekBar.getMax()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeking happens only when the user releases the thumb, not during the drag.
                seekTo(seekBar.getProgress());
            }
        });
        // Both subscriptions use this activity as lifecycle owner, so they follow its lifecycle
        // and need no manual removal.
        LiveEventBus.get("TOGGLE_SONGS_IN_PLAYLIST", Pair.class)
                .observe(this, this::onFavoriteToggled);
        LiveEventBus.get("CHANGE_PLAY_MODE", Void.class)
                .observe(this, this::onPlayModeChanged);
    }

    /**
     * 根据当前播放模式更新图标
     * */
    private void updatePlayModeIcon() {
        // Any other mode value keeps the previous icon.
        switch (PlayQueue.getPlayMode()) {
            case PlayQueue.MODE_SHUFFLE:
                mIvMode.setImageResource(R.drawable.seletor_playing_card_shuffle);
                break;
            case PlayQueue.MODE_LOOP_ALL:
                mIvMode.setImageResource(R.drawable.seletor_playing_card_loop_all);
                break;
            case PlayQueue.MODE_LOOP_SINGLE:
                mIvMode.setImageResource(R.drawable.seletor_playing_card_loop_single);
                break;
        }
    }

    /**
     * 当监听到播放模式变化了，进行图标变换
     * */
    private void onPlayModeChanged(Void aVoid) {
        updatePlayModeIcon();
    }

    /**
     * 歌单中的歌曲变动时，若包含当前歌曲，更新收藏状态
     * */
    private void onFavoriteToggled(Pair pair) {
        // The favorite icon is refreshed only when the current song is among the toggled songs in
        // the pair's second element.
        Song song = PlayQueue.getCurrentSong();
        List<Song> toggledSongs = (List<Song>) pair.second;
        if (song == null || !toggledSongs.contains(song)) {
            return;
        }
        mIvFavorite.setSelected(PlaylistRepository.isFavorite(this, song));
    }

    @OnClick
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
        // The slide-down exit animation is applied on every finish, whether it comes from the back
        // button or from an empty queue.
        overridePendingTransition(R.anim.no_anim, R.anim.slide_out_bottom);
    }

    @Override
    public final void onMetadataChanged(MediaMetadataCompat metadata) {
        super.onMetadataChanged(metadata);
        if (PlayQueue.isEmpty()) {
            finish();
        }
        if (metadata == null) {
            return;
        }
        // The duration is a millisecond long cast to int to match the seek bar's range.
        int duration = (int) metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION);
        mSbProgress.setMax(duration);
        mTvSongName.setText(metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE));
        mTvArtist.setText(metadata.getString(MediaMetadataCompat.METADATA_KEY_ARTIST));

        // Artwork is loaded from a Song built from the metadata, with the placeholder shown while
        // it loads.
        GlideApp.with(this)
                .load(Song.fromMetadata(metadata))
                .placeholder(R.drawable.ic_playing_card_default_thumb)
                .into(mIvThumb);

        // The favorite state is checked on the song reloaded by media id, not on the one built
        // from metadata.
        Song song = NormalSongsLoader.loadSong(this, metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID));
        mIvFavorite.setSelected(PlaylistRepository.isFavorite(this, song));
    }

    @Override
    public final void onPlaybackStateChanged(PlaybackStateCompat playbackState) {
        super.onPlaybackStateChanged(playbackState);
        if (PlayQueue.isEmpty()) {
            finish();
        }
        if (playbackState == null) {
            return;
        }
        // isPlaying is the base class flag, read after super has processed the new state.
        mIvPlay.setImageResource(isPlaying ? R.drawable.seletor_pause_btn : R.drawable.seletor_play_btn);
        int position = (int) playbackState.getPosition();
        mSbProgress.setProgress(position);
        if (isPlaying) {
            // Remaining time is scaled by playback speed. With max 200000, position 50000 and
            // speed 2.0, remain is 150000 / 2 = 75000 ms for the animation to reach the end.
            int remain = (int) ((mSbProgress.getMax() - position) / playbackState.getPlaybackSpeed());
            mSbProgress.startProgress(position, mSbProgress.getMax(), remain);
        } else {
            mSbProgress.stopProgress();
        }
    }

    @OnClick
    void changePlayMode() {
        // The icon is not changed here; onPlayModeChanged updates it when a CHANGE_PLAY_MODE event
        // is observed.
        PlayQueue.togglePlayMode();
    }

    @OnClick
    void showQueue() {
        ShowingQueueDialog dialog = new ShowingQueueDialog();
        dialog.show(getSupportFragmentManager(), null);
    }

    @OnClick
    void addToPlaylist() {
        Song song = PlayQueue.getCurrentSong();
        // With no current song nothing opens; otherwise the song's id is passed as a one-element
        // list.
        if (song != null) {
            AddToPlaylistActivity.start(this, Collections.singletonList(song.id));
        }
    }

    /**
     * These overrides only delegate to the base player, and the generated binding calls them from
     * the buttons.
     */
    @OnClick
    @Override
    public void playNext() {
        super.playNext();
    }

    @OnClick
    @Override
    public void playPrevious() {
        super.playPrevious();
    }

    @OnClick
    @Override
    public void togglePlay() {
        super.togglePlay();
    }

    @OnClick
    @Override
    public void toggleFavorite() {
        super.toggleFavorite();
    }
}
