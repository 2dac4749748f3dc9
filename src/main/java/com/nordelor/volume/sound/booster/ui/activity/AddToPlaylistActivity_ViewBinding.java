/*
 * Connects AddToPlaylistActivity to its layout. The constructor finds the create-playlist text and
 * the playlist list and stores them in the activity's fields. It routes taps on the
 * create-playlist text and the back icon to createPlaylist and onBackPressed. unbind undoes all of
 * this and may run only once.
 */
package com.nordelor.volume.sound.booster.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.nordelor.volume.sound.booster.R;
import com.nordelor.volume.sound.booster.ui.activity.base.BaseMiniPlayerActivity_ViewBinding;

public class AddToPlaylistActivity_ViewBinding extends BaseMiniPlayerActivity_ViewBinding {
  private AddToPlaylistActivity target;

  private View viewCreatePlaylist;

  private View viewBack;

  public AddToPlaylistActivity_ViewBinding(final AddToPlaylistActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A missing view fails here at bind time, with a message naming the field and method that
    // needed it.
    view = Utils.findRequiredView(source, R.id.tv_create_playlist, "field 'mTvCreatePlaylist' and method 'createPlaylist'");
    target.mTvCreatePlaylist = Utils.castView(view, R.id.tv_create_playlist, "field 'mTvCreatePlaylist'", TextView.class);
    viewCreatePlaylist = view;
    // The debouncing listener ignores a tap that follows too closely on one just handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.createPlaylist();
      }
    });

    target.mRvPlaylist = Utils.findRequiredViewAsType(source, R.id.rv_playlist, "field 'mRvPlaylist'", RecyclerView.class);
    // The back icon is bound only for its click, so it is kept in viewBack just so unbind can
    // detach the listener.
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
    AddToPlaylistActivity target = this.target;
    // Clearing target marks the binding as used, so a second unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCreatePlaylist = null;
    target.mRvPlaylist = null;

    // Removing the listeners ends the views' hold on the activity through these callbacks.
    viewCreatePlaylist.setOnClickListener(null);
    viewCreatePlaylist = null;
    viewBack.setOnClickListener(null);
    viewBack = null;

    super.unbind();
  }
}
