package com;

import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.loader.content.Loader;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the song, artist and album tabs: inflates getLayoutId() and binds its views, and hears
 * the music service's metadata and playback state while started, so the rows can mark the song
 * playing.
 */
public abstract class MediaFragment extends Fragment implements PlaybackController.Callback {

    private Unbinder unbinder;
    private PlaybackController playbackController;

    public abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        playbackController = new PlaybackController(requireContext());
        playbackController.addCallback(this);
        playbackController.connect();
    }

    @Override
    public void onStop() {
        playbackController.removeCallback(this);
        playbackController.disconnect();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onMetadataChanged(MediaMetadataCompat metadata) {
    }

    @Override
    public void onPlaybackStateChanged(PlaybackStateCompat state) {
    }

    /** The tabs keep no reference to their loaders' data. */
    public void onLoaderReset(Loader loader) {
    }
}
