/*
 * Connects a BaseMiniPlayerActivity to the views of its mini player bar. The constructor finds
 * each required view by id inside the given root and stores it in the activity's fields. It also
 * attaches debounced click listeners that forward to the activity's showPlayingCard, togglePlay
 * and showQueue methods. The clicked views are kept in this object's own fields so that unbind()
 * can later detach their listeners and clear the activity's references.
 */
package com.nordelor.volume.sound.booster.ui.activity.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.nordelor.volume.sound.booster.R;
import com.nordelor.volume.sound.booster.view.MediaSeekBar;

public class BaseMiniPlayerActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), so a second unbind() finds it null and throws.
   */
  private BaseMiniPlayerActivity target;

  private View viewMiniPlayer;

  private View viewPlay;

  private View viewQueue;

  public BaseMiniPlayerActivity_ViewBinding(final BaseMiniPlayerActivity target, View source) {
    this.target = target;

    View view;
    target.mLayoutBg = Utils.findRequiredViewAsType(source, R.id.layout_bg, "field 'mLayoutBg'", ViewGroup.class);
    // This view is both a field and a click target, so it is fetched once as a plain View and then
    // cast. The untyped reference is kept for listener removal.
    view = Utils.findRequiredView(source, R.id.layout_mini_player, "field 'mLayoutMiniPlayer' and method 'showPlayingCard'");
    target.mLayoutMiniPlayer = Utils.castView(view, R.id.layout_mini_player, "field 'mLayoutMiniPlayer'", ViewGroup.class);
    viewMiniPlayer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.showPlayingCard();
      }
    });
    target.mRvQueue = Utils.findRequiredViewAsType(source, R.id.rv_queue, "field 'mRvQueue'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_mini_play, "field 'mIvPlay' and method 'togglePlay'");
    target.mIvPlay = Utils.castView(view, R.id.iv_mini_play, "field 'mIvPlay'", ImageView.class);
    viewPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.togglePlay();
      }
    });
    target.mSbProgress = Utils.findRequiredViewAsType(source, R.id.sb_mini_progress, "field 'mSbProgress'", MediaSeekBar.class);
    // The queue button has no activity field; only this binding holds it, so that unbind() can
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.iv_mini_queue, "method 'showQueue'");
    viewQueue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.showQueue();
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target to a local and nulling this.target first makes a repeated call fail fast with
    // IllegalStateException instead of clearing again.
    BaseMiniPlayerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutBg = null;
    target.mLayoutMiniPlayer = null;
    target.mRvQueue = null;
    target.mIvPlay = null;
    target.mSbProgress = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so they no
    // longer hold it.
    viewMiniPlayer.setOnClickListener(null);
    viewMiniPlayer = null;
    viewPlay.setOnClickListener(null);
    viewPlay = null;
    viewQueue.setOnClickListener(null);
    viewQueue = null;
  }
}
