/*
 * Bottom sheet offering play next, add to queue and add to playlist for every song in a folder.
 * The caller assigns folder before the user taps; ButterKnife wires the three rows to onClick in
 * onCreateView and unwires them in onDestroyView. Each queue action edits both the in-memory
 * PlayQueue and the stored QueueRepository with the same steps so the two lists keep the same
 * order, then shows a toast, logs an analytics event and dismisses.
 */
package com.nordelor.volume.sound.booster.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import com.PlayQueue;
import com.QueueRepository;
import com.Analytics;
import com.nordelor.volume.sound.booster.R;
import com.nordelor.volume.sound.booster.ui.activity.AddToPlaylistActivity;
import com.MusicFolder;
import com.Song;

import java.util.ArrayList;
import java.util.List;

public class OptionsFolderDialog extends BottomSheetDialogFragment {
    /**
     * Must be set before a row is tapped; if it is still null, any tap only dismisses the sheet.
     */
    public MusicFolder folder;

    private Unbinder unbinder;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_options_folder, container, false);

        // Kept so onDestroyView can release the listeners bound to this root view.
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public final void onStart() {
        super.onStart();

        // getDialog can be null when the fragment is not shown as a dialog; design_bottom_sheet is
        // the Material sheet container, made transparent so the layout's own background is what
        // shows.
        Dialog dialog = getDialog();
        if (dialog != null) {
            View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                bottomSheet.setBackgroundResource(android.R.color.transparent);
            }
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        // Runs once per created view; a second unbind without a new bind would throw.
        unbinder.unbind();
    }

    /**
     * No ids are listed here; the binding class attaches this handler to tv_play_next,
     * tv_add_to_queue and tv_add_to_playlist.
     */
    @OnClick
    void onClick(View view) {
        if (folder == null) {
            dismiss();
            return;
        }
        switch (view.getId()) {
            case R.id.tv_play_next:
                // Each song goes directly after the current one, so later songs push earlier ones
                // down: folder [X, Y] with current C gives C, Y, X.
                for (Song song : folder.songs) {
                    List<Song> currentQueue;
                    Song currentSong = PlayQueue.getCurrentSong();
                    // Nothing is moved when no song is playing or when this song is the current
                    // one.
                    if (currentSong != null && !song.equals(currentSong)) {
                        currentQueue = PlayQueue.getQueue();
                        // Removing first avoids a duplicate and shifts the current index: queue
                        // [A, B, C] with C current and song A gives [B, C], index 1, then [B, C,
                        // A].
                        currentQueue.remove(song);
                        int index = currentQueue.indexOf(currentSong);
                        currentQueue.add(index + 1, song);
                        // If the current song is not in the list, indexOf is -1, the song is
                        // inserted at 0, and the current index is clamped to 0.
                        PlayQueue.setQueue(currentQueue, Math.max(index, 0));

                        // The stored queue gets its own indexOf because its order is handled
                        // separately from the in-memory one.
                        currentQueue = QueueRepository.getQueue();
                        currentQueue.remove(song);
                        index = currentQueue.indexOf(currentSong);
                        currentQueue.add(index + 1, song);
                        QueueRepository.saveQueue(currentQueue);
                    }
                }
                Toast.makeText(getContext(), R.string.play_next, Toast.LENGTH_SHORT).show();
                Analytics.logEvent(getContext(), "folder", "more_play_next");
                break;

            case R.id.tv_add_to_queue:
                for (Song song : folder.songs) {
                    List<Song> currentQueue = PlayQueue.getQueue();
                    // Songs already queued are skipped, and the current index is passed back
                    // unchanged so appending does not move playback.
                    if (!currentQueue.contains(song)) {
                        currentQueue.add(song);
                        PlayQueue.setQueue(currentQueue, PlayQueue.getCurrentIndex());
                    }

                    currentQueue = QueueRepository.getQueue();
                    if (!currentQueue.contains(song)) {
                        currentQueue.add(song);
                        QueueRepository.saveQueue(currentQueue);
                    }
                }
                Toast.makeText(getContext(), R.string.toast_add_to_queue_successfully, Toast.LENGTH_SHORT).show();
                Analytics.logEvent(getContext(), "folder", "more_add_to_queue");
                break;

            case R.id.tv_add_to_playlist:
                // Only ids are passed to the playlist picker, in folder order.
                List<String> songIds = new ArrayList<>();
                for (Song song : folder.songs) {
                    songIds.add(song.id);
                }
                AddToPlaylistActivity.start(getContext(), songIds);
                Analytics.logEvent(getContext(), "folder", "more_add_to_playlist");
                break;
        }
        // Reached after every branch, including a click on an unlisted id.
        dismiss();
    }
}
