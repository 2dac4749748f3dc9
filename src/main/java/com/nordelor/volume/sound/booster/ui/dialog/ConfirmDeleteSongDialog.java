/*
 * The mode is chosen by whether a playlist is passed. The constructor picks the message and button
 * text for that mode and connects a PlaybackController, so that confirm() can ask the music
 * service to re-prepare after files are removed. File mode posts the deleted songs on
 * "DELETE_SONG_FILE", which song list screens use to drop rows. Playlist mode posts the playlist
 * and the songs on "TOGGLE_SONGS_IN_PLAYLIST". dismiss() disconnects the controller.
 */
package com.nordelor.volume.sound.booster.ui.dialog;

import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Pair;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.AppDialog;
import com.ConfirmListener;
import com.FolderLoader;
import com.TextSpanBuilder;
import com.PlayQueue;
import com.Playlist;
import com.PlaylistRepository;
import com.PlaybackController;
import com.QueueRepository;
import com.Song;
import com.nordelor.volume.sound.booster.R;
import com.nordelor.volume.sound.booster.service.MusicService;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

// This class can either delete song files or remove songs from a playlist.
// They are similar, but have different logic and messages.
public class ConfirmDeleteSongDialog extends AppDialog implements PlaybackController.Callback {
  @BindView(R.id.tv_msg)
  TextView mTvMsg;
  @BindView(R.id.tv_delete)
  TextView mTvDelete;

  /**
   * Null selects file mode; otherwise this is the playlist the songs are removed from.
   */
  private Playlist playlist;
  private List<Song> songs;
  private ConfirmListener listener;

  private PlaybackController playbackController;

  private ConfirmDeleteSongDialog(Builder builder, Playlist playlist, List<Song> songs,
      ConfirmListener listener) {
    super(builder);
    this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    ButterKnife.bind(this);
    this.playlist = playlist;
    // A null list becomes empty, so the size checks and loops below work.
    this.songs = songs == null ? new ArrayList<>() : songs;
    this.listener = listener;

    if (playlist == null) {
      // A single song gets its quoted title highlighted in the message; for example, a song titled
      // Intro appears as "Intro" at size 16 in song_color. Zero or several songs use the generic
      // message.
      if (this.songs.size() == 1) {
        Song song = this.songs.get(0);
        String title = String.format(Locale.US, "\"%s\"", song.title);
        CharSequence msg = TextSpanBuilder.of(getContext().getString(R.string.dialog_ask_delete_single_song_file_msg, title))
            .highlight(title)
            .size(16)
            .color(R.color.song_color);
        mTvMsg.setText(msg);
      } else {
        mTvMsg.setText(R.string.dialog_ask_delete_multi_song_files_msg);
      }
      mTvDelete.setText(R.string.delete);
    } else {
      // The plural wording is chosen by the number of songs.
      String msg = getContext().getResources().getQuantityString(R.plurals.dialog_ask_remove_song_from_playlist_msg, this.songs.size());
      mTvMsg.setText(msg);
      mTvDelete.setText(R.string.remove);
    }

    // Connected at construction so that the transport controls are ready by the time the user
    // confirms. The dialog registers itself as the callback, but both callbacks are empty.
    this.playbackController = new PlaybackController(getContext());
    playbackController.addCallback(this);
    if (playbackController != null) {
      playbackController.connect();
    }
  }

  private static Builder createBuilder(Context context) {
    return new Builder(context)
        .setLayout(R.layout.dialog_confirm_delete_song);
  }

  public static void showForSongs(Context context, List<Song> songs, ConfirmListener listener) {
    Builder builder = createBuilder(context);
    new ConfirmDeleteSongDialog(builder, null, songs, listener).show();
  }

  public static void showForPlaylist(Context context, Playlist playlist, List<Song> songs, ConfirmListener listener) {
    Builder builder = createBuilder(context);
    new ConfirmDeleteSongDialog(builder, playlist, songs, listener).show();
  }

  @OnClick
  @Override
  public void dismiss() {
    // The controller is disconnected and its callback removed after super.dismiss(), whether the
    // dialog closes through cancel or after confirm().
    super.dismiss();
    if (playbackController != null) {
      playbackController.disconnect();
    }
    if (playbackController != null) {
      playbackController.removeCallback(this);
    }
  }

  @OnClick
  void confirm() {

    // File mode: delete the file, delete its MediaStore row by DATA path, then drop the song from
    // playlists and folders. A file that is still there afterwards keeps its row and entries.
    if (playlist == null) {
      List<Song> deleted = new ArrayList<>();
      for (Song song : songs) {
        String path = song.path;
        // only delete files when no playlist is given
        File songFile = new File(path);
        // The return value of delete() is not used; exists() decides whether the file is gone.
        songFile.delete();
        if (songFile.exists()) {
          continue;
        }
        deleted.add(song);
        // remove media from system Database
        String pathToDelete = songFile.getAbsolutePath();
        // getContentUriForPath picks the audio table from the path, and the row is matched by its
        // DATA column against the absolute path.
        Uri contentUri = MediaStore.Audio.Media.getContentUriForPath(pathToDelete);
        getContext().getContentResolver().delete(contentUri, MediaStore.MediaColumns.DATA + "=?", new String[]{pathToDelete});
        PlaylistRepository.removeSong(getContext(), song);
        FolderLoader.onSongDeleted(getContext(),song);
      }
      // The queues are trimmed and the player action sent only when at least one song was deleted.
      if (!deleted.isEmpty()) {
        QueueRepository.removeSongs(deleted);
        PlayQueue.removeSongs(deleted);
        playbackController.getTransportControls()
            .sendCustomAction(MusicService.ACTION_REPREPARE_MEDIA, null);
      }

      // Success only if every song was deleted; for example, deleting 2 of 3 shows the failure
      // toast even though 2 files were removed.
      Toast.makeText(getContext(), deleted.size() == songs.size() ? R.string.toast_delete_successfully
          : R.string.toast_delete_failed, Toast.LENGTH_SHORT).show();
      // Posted even when nothing was deleted, in which case observers receive an empty list.
      LiveEventBus.get("DELETE_SONG_FILE").post(deleted);
    } else {
      // removeAll relies on Song.equals to match the playlist's entries.
      playlist.songs.removeAll(songs);
      // remove the songs from the playlist and save it
      PlaylistRepository.save(getContext(), playlist);
      // The Pair tells observers which playlist changed and which songs left it.
      LiveEventBus.get("TOGGLE_SONGS_IN_PLAYLIST").post(new Pair<>(playlist, songs));
    }
    // The listener is called in both modes, after the change has been saved.
    if (listener != null) {
      listener.confirm();
    }
    dismiss();
  }

  /**
   * Required by PlaybackController.Callback; this dialog reacts to no playback updates.
   */
  @Override
  public final void onMetadataChanged(MediaMetadataCompat metadata) {

  }

  @Override
  public final void onPlaybackStateChanged(PlaybackStateCompat state) {

  }
}
