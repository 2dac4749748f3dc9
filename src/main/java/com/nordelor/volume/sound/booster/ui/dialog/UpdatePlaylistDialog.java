/*
 * Dialog that creates a playlist or renames one, opened through the static show methods. The
 * constructor binds views, uses the given playlist or a new one with a random UUID, prefills and
 * selects its name, and focuses the field with the keyboard once shown. done rejects an empty or
 * already used name, then creates when the playlist's name is empty and renames otherwise. Each
 * path saves the list, posts a bus event, dismisses and calls the finish listener.
 */
package com.nordelor.volume.sound.booster.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.AppDialog;
import com.DisplayUtils;
import com.Playlist;
import com.PlaylistRepository;
import com.nordelor.volume.sound.booster.R;
import com.nordelor.volume.sound.booster.view.VerticalGradientTextView;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.List;
import java.util.UUID;

public class UpdatePlaylistDialog extends AppDialog {
	
	@BindView(R.id.et_name)
	EditText                 mEtName;
	@BindView(R.id.tv_done)
	VerticalGradientTextView mTvDone;
	private Playlist       playlist;
	private FinishListener finishListener;
	
	private UpdatePlaylistDialog(Builder builder, Playlist playlist, FinishListener listener) {
		super(builder);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		ButterKnife.bind(this);
		// The branch taken in done depends on this playlist's name, not on whether one was passed
		// in.
		this.playlist = playlist == null ? new Playlist(UUID.randomUUID().toString()) : playlist;
		this.finishListener = listener;
		// This setText also fires the bound text watcher, so the done button's enabled state
		// matches the prefill.
		mEtName.setText(this.playlist.name);
		mEtName.selectAll();
		
		setOnShowListener(this::onShown);
	}
	
	private void onShown(DialogInterface dialog) {
		// Posting defers focus and keyboard to a later pass of the message loop, after the show
		// has finished.
		mEtName.post(this::focusNameInput);
	}
	
	private void focusNameInput() {
		mEtName.requestFocus();
		DisplayUtils.showKeyboard(getContext(), mEtName);
	}
	
	public static void show(Context context, FinishListener listener) {
		// A null playlist reaches the constructor, which then makes a new one.
		show(context, null, listener);
	}
	
	public static void show(Context context, Playlist playlist, FinishListener listener) {
		Builder builder = new Builder(context).customView(R.layout.dialog_create_playlist);
		new UpdatePlaylistDialog(builder, playlist, listener).show();
	}
	
	@Override
	@OnClick
	public void dismiss() {
		super.dismiss();
	}
	
	@OnClick
	void done() {
		String newName = mEtName.getText().toString();
		if (TextUtils.isEmpty(newName)) {
			Toast.makeText(getContext(), R.string.toast_cannot_empty_playlist_name, Toast.LENGTH_SHORT).show();
			return;
		}
		
		List<Playlist> playlists = PlaylistRepository.getPlaylists(getContext());
		Playlist existingPlaylist = null;
		for (Playlist item : playlists) {
			// Exact, case-sensitive match; the playlist's own current name also counts as taken,
			// so renaming to the same name stops here.
			if (TextUtils.equals(item.name, newName)) {
				existingPlaylist = item;
				break;
			}
		}
		if (existingPlaylist != null) {
			Toast.makeText(getContext(), R.string.toast_playlist_name_exist, Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(playlist.name)) {
			playlist.name = newName;
			Context context = getContext();
			List<Playlist> list = PlaylistRepository.getPlaylists(context);
			// Inserts at index 1, after the first stored playlist; an empty stored list makes add
			// throw IndexOutOfBoundsException.
			list.add(1, playlist);
			PlaylistRepository.savePlaylists(context, PlaylistRepository.KEY, list);
			Toast.makeText(getContext(), R.string.toast_create_playlist_successfully, Toast.LENGTH_SHORT).show();
			LiveEventBus.get("CREATE_PLAYLIST").post(playlist);
			// Dismiss comes before the listener, so the listener runs with the dialog already
			// closed.
			dismiss();
			if (finishListener != null) {
				finishListener.onFinish(playlist);
			}
		} else {
			Context context = getContext();
			Playlist renamed = playlist;
			List<Playlist> list = PlaylistRepository.getPlaylists(context);
			// The stored entry is found with Playlist.equals and renamed in place; with index -1
			// nothing is saved and playlist keeps its old name.
			int index = list.indexOf(renamed);
			if (index != -1) {
				renamed = list.get(index);
				renamed.name = newName;
				PlaylistRepository.savePlaylists(context, PlaylistRepository.KEY, list);
			}
			playlist = renamed;
			Toast.makeText(getContext(), R.string.toast_rename_successfully, Toast.LENGTH_SHORT).show();
			LiveEventBus.get("RENAME_PLAYLIST").post(playlist);
			dismiss();
			if (finishListener != null) {
				finishListener.onFinish(playlist);
			}
		}
	}
	
	@OnTextChanged
	void onInputPlaylistName(CharSequence s) {
		// Done is enabled only for non-empty text, and its gradient follows the enabled state.
		mTvDone.setEnabled(!TextUtils.isEmpty(s));
		mTvDone.setGradientEnabled(mTvDone.isEnabled());
	}
	
	public interface FinishListener {
		
		void onFinish(Playlist playlist);
	}
}
