/*
 * Bottom sheet of actions for one song: delete or remove from a playlist, play next, add to queue,
 * set as ringtone, add to playlist and share. The caller sets song and, for playlist screens,
 * playlist; playlist decides both the delete label and whether deletion removes from that playlist
 * or deletes the song. Queue actions change the in-memory PlayQueue and the stored QueueRepository
 * in the same way. Analytics events are logged only when the host context is MusicActivity, and
 * every tap ends by dismissing the sheet.
 */
package com.nordelor.volume.sound.booster.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.PlayQueue;
import com.QueueRepository;
import com.WriteSettingsRequester;
import com.Analytics;
import com.WriteSettingsChecker;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.nordelor.volume.sound.booster.R;
import com.nordelor.volume.sound.booster.ui.activity.AddToPlaylistActivity;
import com.nordelor.volume.sound.booster.ui.activity.MusicActivity;
import com.Playlist;
import com.Song;

import java.util.Collections;
import java.util.List;

public class OptionsSongDialog extends BottomSheetDialogFragment {
    /**
     * If null when a row is tapped, the sheet just dismisses.
     */
    public Song song;
    /**
     * Null means the song is shown outside a playlist; non-null switches delete to removal from
     * this playlist.
     */
    public Playlist playlist;
    @BindView(R.id.tv_delete) TextView mTvDelete;

    private Unbinder unbinder;

    /**
     * Safe to call before the view exists or after unbind, when mTvDelete is null; it then does
     * nothing and onCreateView applies the label later.
     */
    public final void updateDeleteLabel() {
        if (mTvDelete != null) {
            int textId = playlist == null ? R.string.delete : R.string.remove;
            mTvDelete.setText(textId);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_options_song, container, false);

        unbinder = ButterKnife.bind(this, rootView);
        // Called after binding so mTvDelete is set and reflects the current playlist value.
        updateDeleteLabel();

        return rootView;
    }

    @Override
    public final void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            // The Material sheet container is made transparent so the layout's own background
            // shows; getDialog may be null.
            View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                bottomSheet.setBackgroundResource(android.R.color.transparent);
            }
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        // Clears mTvDelete and the six listeners; a second call would throw.
        unbinder.unbind();
    }

    @OnClick
    void onClick(View view) {
        if (song == null) {
            dismiss();
            return;
        }

        switch (view.getId()) {
            case R.id.tv_delete:
                // The confirm dialog takes a list, so the single song is wrapped.
                List<Song> songs = Collections.singletonList(song);
                if (playlist == null) {
                    ConfirmDeleteSongDialog.showForSongs(getContext(), songs, null);
                    if (getContext() instanceof MusicActivity) {
                        Analytics.logEvent(getContext(), "songs_tab", "more_delete");
                    }
                } else {
                    ConfirmDeleteSongDialog.showForPlaylist(getContext(), playlist, songs, null);
                }
                break;

            case R.id.tv_play_next:
                List<Song> currentQueue;
                Song currentSong = PlayQueue.getCurrentSong();
                // Skipped when nothing plays or the song is already current; queue [A, B, C] with
                // C current and song A becomes [B, C, A], and the index passed is 1, C's position
                // after the removal.
                if (currentSong != null && !song.equals(currentSong)) {
                    currentQueue = PlayQueue.getQueue();
                    currentQueue.remove(song);
                    int index = currentQueue.indexOf(currentSong);
                    currentQueue.add(index + 1, song);
                    // If the current song is absent, indexOf is -1, the song goes to position 0
                    // and the index is clamped to 0.
                    PlayQueue.setQueue(currentQueue, Math.max(index, 0));

                    currentQueue = QueueRepository.getQueue();
                    currentQueue.remove(song);
                    index = currentQueue.indexOf(currentSong);
                    currentQueue.add(index + 1, song);
                    QueueRepository.saveQueue(currentQueue);
                }
                Toast.makeText(getContext(), R.string.play_next, Toast.LENGTH_SHORT).show();
                if (getContext() instanceof MusicActivity) {
                    Analytics.logEvent(getContext(), "songs_tab", "more_play_next");
                }
                break;

            case R.id.tv_add_to_queue:
                List<Song> queue = PlayQueue.getQueue();
                // The contains check prevents duplicates; the current index is passed back so
                // playback position is kept.
                if (!queue.contains(song)) {
                    queue.add(song);
                    PlayQueue.setQueue(queue, PlayQueue.getCurrentIndex());
                }

                List<Song> storedQueue = QueueRepository.getQueue();
                if (!storedQueue.contains(song)){
                    storedQueue.add(song);
                    QueueRepository.saveQueue(storedQueue);
                }
                Toast.makeText(getContext(), R.string.toast_add_to_queue_successfully, Toast.LENGTH_SHORT).show();
                if (getContext() instanceof MusicActivity) {
                    Analytics.logEvent(getContext(), "songs_tab", "more_add_to_queue");
                }
                break;

            case R.id.tv_ringtone:
                Context context = getContext();
                try {
                    boolean hasWriteSettings;
                    // From API 23 the system setting check decides; from API 18 to 22
                    // WriteSettingsChecker is used; below 18 writing is assumed allowed.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        hasWriteSettings = Settings.System.canWrite(context);
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        hasWriteSettings = WriteSettingsChecker.canWrite(context);
                    } else {
                        hasWriteSettings = true;
                    }

                    if (hasWriteSettings) {
                        ContentResolver resolver = context.getContentResolver();
                        Uri uri = song.getUri();
                        ContentValues values = new ContentValues();
                        // The media row is flagged as a ringtone before it is set as the default
                        // ringtone.
                        values.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, true);
                        resolver.update(uri, values, null, null);
                        RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, uri);
                        Toast.makeText(context, R.string.toast_set_as_ringtone_successfully, Toast.LENGTH_SHORT).show();
                    } else {
                        // Without permission no ringtone is set and no toast is shown; the user is
                        // sent to grant access and must tap again.
                        WriteSettingsRequester.request(context);
                    }
                } catch (Exception e) {
                    // Any failure from the permission check, the update or the ringtone call ends
                    // here with the failure toast.
                    e.printStackTrace();
                    Toast.makeText(context, R.string.toast_set_as_ringtone_failed, Toast.LENGTH_SHORT).show();
                }
                if (getContext() instanceof MusicActivity) {
                    Analytics.logEvent(getContext(), "songs_tab", "more_set_as_ringtone");
                }
                break;

            case R.id.tv_add_to_playlist:
                AddToPlaylistActivity.start(getContext(), Collections.singletonList(song.id));
                if (getContext() instanceof MusicActivity) {
                    Analytics.logEvent(getContext(), "songs_tab", "more_add_to_playlist");
                }
                break;

            case R.id.tv_share:
                Context shareContext = getContext();
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, song.getUri());
                intent.setType("audio/*");
                Intent chooser = Intent.createChooser(intent, shareContext.getString(R.string.share));
                // Starting an activity from a non-activity context needs a new task.
                if (!(shareContext instanceof Activity)) {
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                try {
                    // If the PendingIntent was cancelled, the chooser is started directly instead.
                    PendingIntent.getActivity(shareContext, 0, chooser, PendingIntent.FLAG_UPDATE_CURRENT).send();
                } catch (PendingIntent.CanceledException e) {
                    shareContext.startActivity(chooser);
                }
                if (getContext() instanceof MusicActivity) {
                    Analytics.logEvent(getContext(), "songs_tab", "more_share");
                }
                break;
        }
        dismiss();
    }
}
