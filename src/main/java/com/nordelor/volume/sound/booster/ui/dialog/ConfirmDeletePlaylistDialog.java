/*
 * Confirmation dialog for deleting one or more playlists. The constructor shows a message whose
 * plural form depends on how many playlists were passed. Confirming loads the stored playlists,
 * removes the given ones, saves the rest under PlaylistRepository.KEY, notifies the listener and
 * closes the dialog.
 */
package com.nordelor.volume.sound.booster.ui.dialog;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.AppDialog;
import com.ConfirmListener;
import com.Playlist;
import com.PlaylistRepository;
import com.nordelor.volume.sound.booster.R;

import java.util.ArrayList;
import java.util.List;

public class ConfirmDeletePlaylistDialog extends AppDialog {
  @BindView(R.id.tv_msg)
  TextView mTvMsg;

  private ConfirmListener listener;
  private List<Playlist> playlists;

  private ConfirmDeletePlaylistDialog(Builder builder, List<Playlist> playlists, ConfirmListener listener) {
    super(builder);
    this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    ButterKnife.bind(this);
    // A null list becomes empty, so size() and removeAll below never see null.
    this.playlists = playlists == null ? new ArrayList<>() : playlists;
    this.listener = listener;
    // getQuantityString picks the plural wording by count; for example, 1 selects the singular
    // form and 3 the plural.
    String msg = getContext().getResources().getQuantityString(R.plurals.dialog_ask_delete_playlist_msg, this.playlists.size());
    mTvMsg.setText(msg);
  }

  @OnClick
  @Override
  public void dismiss() {
    super.dismiss();
  }

  @OnClick
  void confirm() {
    Context context = getContext();
    List<Playlist> saved = PlaylistRepository.getPlaylists(context);
    // removeAll matches by Playlist.equals, so the passed objects need only equal the stored ones,
    // not be the same instances.
    saved.removeAll(playlists);
    PlaylistRepository.savePlaylists(context, PlaylistRepository.KEY, saved);
    // The listener runs after the save, so it sees the updated playlists.
    if (listener != null) {
      listener.confirm();
    }
    dismiss();
  }

  public static void showConfirm(Context context, List<Playlist> playlists, ConfirmListener listener) {
    Builder builder = new Builder(context)
        .setLayout(R.layout.dialog_confirm_delete_playlist);
    new ConfirmDeletePlaylistDialog(builder, playlists, listener).show();
  }
}
