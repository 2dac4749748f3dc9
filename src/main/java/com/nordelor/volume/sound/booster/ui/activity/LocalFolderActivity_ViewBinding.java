/*
 * Connects LocalFolderActivity to its layout. The constructor finds each view the activity uses,
 * stores it in the matching field, and wires five tap targets to the activity's handlers. The
 * song-count text and the play-all text both start playAllSongs, while the scan, multi-pick and
 * back icons call openScanner, multiPickSongs and onBackPressed. unbind clears the fields and
 * listeners in one pass and may run only once.
 */
package com.nordelor.volume.sound.booster.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.nordelor.volume.sound.booster.R;
import com.nordelor.volume.sound.booster.ui.activity.base.BaseMiniPlayerActivity_ViewBinding;

public class LocalFolderActivity_ViewBinding extends BaseMiniPlayerActivity_ViewBinding {
  private LocalFolderActivity target;

  private View viewSongCount;

  private View viewScan;

  private View viewPlayAll;

  private View viewMultiPick;

  private View viewBack;

  public LocalFolderActivity_ViewBinding(final LocalFolderActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup fails at bind time, with a message naming the field, if the layout lacks the
    // view or it has another type.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRvFolder = Utils.findRequiredViewAsType(source, R.id.rv_folder, "field 'mRvFolder'", RecyclerView.class);
    target.mLayoutSong = Utils.findRequiredViewAsType(source, R.id.layout_song, "field 'mLayoutSong'", ViewGroup.class);
    target.mLayoutPlayAll = Utils.findRequiredViewAsType(source, R.id.layout_play_all, "field 'mLayoutPlayAll'", ViewGroup.class);
    // This view is both a field and a click target, so it is found once, then cast and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_song_count, "field 'mTvSongCount' and method 'playAllSongs'");
    target.mTvSongCount = Utils.castView(view, R.id.tv_song_count, "field 'mTvSongCount'", TextView.class);
    viewSongCount = view;
    // Tapping the count behaves the same as the play-all text bound below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.playAllSongs();
      }
    });

    target.mRvSong = Utils.findRequiredViewAsType(source, R.id.rv_song, "field 'mRvSong'", RecyclerView.class);
    // Views bound only for clicks are kept in their own fields so unbind can detach their
    // listeners.
    view = Utils.findRequiredView(source, R.id.iv_scan, "method 'openScanner'");
    viewScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.openScanner();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_play_all, "method 'playAllSongs'");
    viewPlayAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.playAllSongs();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_multi_pick, "method 'multiPickSongs'");
    viewMultiPick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.multiPickSongs();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackPressed'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onBackPressed();
      }
    });
  }

  @Override
  public void unbind() {
    LocalFolderActivity target = this.target;
    // Clearing target first marks the binding as used, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mRvFolder = null;
    target.mLayoutSong = null;
    target.mLayoutPlayAll = null;
    target.mTvSongCount = null;
    target.mRvSong = null;

    // Removing each listener ends the views' hold on the activity through these callbacks.
    viewSongCount.setOnClickListener(null);
    viewSongCount = null;
    viewScan.setOnClickListener(null);
    viewScan = null;
    viewPlayAll.setOnClickListener(null);
    viewPlayAll = null;
    viewMultiPick.setOnClickListener(null);
    viewMultiPick = null;
    viewBack.setOnClickListener(null);
    viewBack = null;

    // The base binding is cleared last, after this class's own fields and listeners.
    super.unbind();
  }
}
