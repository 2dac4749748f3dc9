/*
 * Binds ManagePlaylistActivity's title, list and delete views on top of the views that the parent
 * binding handles. The delete label's clicks go to `deletePlaylists` and the back arrow's clicks
 * go to `onBackPressed`, both through debouncing listeners kept for later removal. `unbind` clears
 * this class's fields and listeners first, then lets the parent release its own. A second `unbind`
 * throws.
 */
package com.nordelor.volume.sound.booster.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.nordelor.volume.sound.booster.R;
import com.nordelor.volume.sound.booster.ui.activity.base.BaseMiniPlayerActivity_ViewBinding;

public class ManagePlaylistActivity_ViewBinding extends BaseMiniPlayerActivity_ViewBinding {
  private ManagePlaylistActivity target;

  private View viewRemove;

  private View viewBack;

  public ManagePlaylistActivity_ViewBinding(ManagePlaylistActivity target, View source) {
    // The parent binds the mini-player views first, so a missing parent view fails before any of
    // this class's lookups run.
    super(target, source);

    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRvPlaylist = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRvPlaylist'", RecyclerView.class);
    // The remove label is both a field and a click target, so it is fetched untyped and then cast.
    view = Utils.findRequiredView(source, R.id.tv_remove, "field 'mTvRemove' and method 'deletePlaylists'");
    target.mTvRemove = Utils.castView(view, R.id.tv_remove, "field 'mTvRemove'", TextView.class);
    viewRemove = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.deletePlaylists();
      }
    });
    // The back arrow has no field on the activity, so `viewBack` is the only reference kept for
    // removing its listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackPressed'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.onBackPressed();
      }
    });
  }

  @Override
  public void unbind() {
    ManagePlaylistActivity target = this.target;
    // Guards against a double release, since the fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mRvPlaylist = null;
    target.mTvRemove = null;

    viewRemove.setOnClickListener(null);
    viewRemove = null;
    viewBack.setOnClickListener(null);
    viewBack = null;

    // Called last so the parent's state is cleared only after this subclass has released
    // everything it bound.
    super.unbind();
  }
}
