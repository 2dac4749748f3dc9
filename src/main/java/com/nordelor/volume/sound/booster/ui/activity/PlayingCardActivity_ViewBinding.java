/*
 * Binds PlayingCardActivity's views by id and routes clicks on eight buttons to the activity's
 * control methods. The play, mode and favorite views serve both as fields and as click targets, so
 * each is looked up once and then cast to ImageView; the other five buttons only receive clicks.
 * unbind may run only once: it nulls the activity's fields, detaches every listener and drops its
 * own references.
 */
package com.nordelor.volume.sound.booster.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.nordelor.volume.sound.booster.R;
import com.nordelor.volume.sound.booster.view.MediaSeekBar;

public class PlayingCardActivity_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, and a null value marks the binding as released.
     */
    private PlayingCardActivity target;

    /**
     * Each button reference is kept only so unbind can detach its listener.
     */
    private View playButton;

    private View modeButton;

    private View favoriteButton;

    private View previousButton;

    private View nextButton;

    private View addToPlaylistButton;

    private View queueButton;

    private View backButton;

    public PlayingCardActivity_ViewBinding(final PlayingCardActivity target, View source) {
        this.target = target;

        // Fields without a click handler are found and type-checked in one step; a missing id or a
        // wrong type throws with the field name in the message.
        target.mIvThumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'mIvThumb'", ImageView.class);
        target.mSbProgress = Utils.findRequiredViewAsType(source, R.id.sb_progress, "field 'mSbProgress'", MediaSeekBar.class);
        target.mTvCurrentPos = Utils.findRequiredViewAsType(source, R.id.tv_current_pos, "field 'mTvCurrentPos'", TextView.class);
        target.mTvTotalDuration = Utils.findRequiredViewAsType(source, R.id.tv_total_duration, "field 'mTvTotalDuration'", TextView.class);
        target.mTvSongName = Utils.findRequiredViewAsType(source, R.id.tv_song_name, "field 'mTvSongName'", TextView.class);
        target.mTvArtist = Utils.findRequiredViewAsType(source, R.id.tv_artist, "field 'mTvArtist'", TextView.class);
        // The description names both the field and the method, so an error for iv_play reports
        // both uses.
        playButton = Utils.findRequiredView(source, R.id.iv_play, "field 'mIvPlay' and method 'togglePlay'");
        // castView reuses the view that was just found and checks that it is an ImageView before
        // assigning mIvPlay.
        target.mIvPlay = Utils.castView(playButton, R.id.iv_play, "field 'mIvPlay'", ImageView.class);
        playButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Clicks pass through the debouncing listener, so a very quick second tap is
                // ignored and playback toggles only once.
                target.togglePlay();
            }
        });
        modeButton = Utils.findRequiredView(source, R.id.iv_mode, "field 'mIvMode' and method 'changePlayMode'");
        target.mIvMode = Utils.castView(modeButton, R.id.iv_mode, "field 'mIvMode'", ImageView.class);
        modeButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.changePlayMode();
            }
        });
        // Favorite clicks go to the activity's toggleFavorite override, which hands them to the
        // base player.
        favoriteButton = Utils.findRequiredView(source, R.id.iv_favorite, "field 'mIvFavorite' and method 'toggleFavorite'");
        target.mIvFavorite = Utils.castView(favoriteButton, R.id.iv_favorite, "field 'mIvFavorite'", ImageView.class);
        favoriteButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toggleFavorite();
            }
        });
        // Previous, next, add to playlist, queue and back have no activity field; only the
        // listener and the view reference are kept here.
        previousButton = Utils.findRequiredView(source, R.id.iv_previous, "method 'playPrevious'");
        previousButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.playPrevious();
            }
        });
        nextButton = Utils.findRequiredView(source, R.id.iv_next, "method 'playNext'");
        nextButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.playNext();
            }
        });
        addToPlaylistButton = Utils.findRequiredView(source, R.id.iv_add_to_playlist, "method 'addToPlaylist'");
        addToPlaylistButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addToPlaylist();
            }
        });
        queueButton = Utils.findRequiredView(source, R.id.iv_queue, "method 'showQueue'");
        queueButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showQueue();
            }
        });
        // Back goes through the activity's onBackPressed, whose finish override plays the
        // slide-out animation.
        backButton = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackPressed'");
        backButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackPressed();
            }
        });
    }

    @Override
    public void unbind() {
        PlayingCardActivity target = this.target;
        // A second call throws, because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the activity's view fields so the activity no longer refers to the released
        // layout.
        target.mIvThumb = null;
        target.mSbProgress = null;
        target.mTvCurrentPos = null;
        target.mTvTotalDuration = null;
        target.mTvSongName = null;
        target.mTvArtist = null;
        target.mIvPlay = null;
        target.mIvMode = null;
        target.mIvFavorite = null;

        // Each listener is removed before its reference is dropped, so no view keeps the anonymous
        // handlers that capture the activity.
        playButton.setOnClickListener(null);
        playButton = null;
        modeButton.setOnClickListener(null);
        modeButton = null;
        favoriteButton.setOnClickListener(null);
        favoriteButton = null;
        previousButton.setOnClickListener(null);
        previousButton = null;
        nextButton.setOnClickListener(null);
        nextButton = null;
        addToPlaylistButton.setOnClickListener(null);
        addToPlaylistButton = null;
        queueButton.setOnClickListener(null);
        queueButton = null;
        backButton.setOnClickListener(null);
        backButton = null;
    }
}
