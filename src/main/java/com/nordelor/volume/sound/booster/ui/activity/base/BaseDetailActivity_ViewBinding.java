/*
 * Looks up every detail view in the inflated layout, stores each in the activity's fields, and
 * wires the count label, play-all, multi-pick and back views to the activity's methods. unbind
 * reverses this and then lets the mini player binding clear its own part.
 */
package com.nordelor.volume.sound.booster.ui.activity.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordelor.volume.sound.booster.R;

/** Binds the detail header, the song list and its buttons on top of the mini player bindings. */
public class BaseDetailActivity_ViewBinding extends BaseMiniPlayerActivity_ViewBinding {
  /**
   * Null once unbound; unbind uses that to refuse a second call.
   */
  private BaseDetailActivity target;

  /**
   * Each clicked view is kept so unbind can detach its listener.
   */
  private View viewSongCount;

  private View viewPlayAll;

  private View viewMultiPick;

  private View viewBack;

  public BaseDetailActivity_ViewBinding(final BaseDetailActivity target, View source) {
    super(target, source);
    this.target = target;

    View view;
    // The quoted text names the field in the error raised when the id is missing from the layout.
    target.mIvThumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'mIvThumb'", ImageView.class);
    target.mIvThumbCover = Utils.findRequiredViewAsType(source, R.id.iv_thumb_cover, "field 'mIvThumbCover'", ImageView.class);
    target.mIvThumbBg = Utils.findRequiredViewAsType(source, R.id.iv_thumb_bg, "field 'mIvThumbBg'", ImageView.class);
    target.mTvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTvToolbarTitle'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'mTvSubTitle'", TextView.class);
    target.mRvSong = Utils.findRequiredViewAsType(source, R.id.rv_song, "field 'mRvSong'", RecyclerView.class);
    // The song count label is both a field and a play-all button, so it is looked up once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.tv_song_count, "field 'mTvSongCount' and method 'playAll'");
    target.mTvSongCount = Utils.castView(view, R.id.tv_song_count, "field 'mTvSongCount'", TextView.class);
    viewSongCount = view;
    // The debouncing listener drops a repeated click that arrives before the first has been
    // handled, so a quick double tap plays once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.playAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_play_all, "method 'playAll'");
    viewPlayAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.playAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_multi_pick, "method 'multiPick'");
    viewMultiPick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.multiPick();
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
    BaseDetailActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvThumb = null;
    target.mIvThumbCover = null;
    target.mIvThumbBg = null;
    target.mTvToolbarTitle = null;
    target.mTvTitle = null;
    target.mTvSubTitle = null;
    target.mTvSongCount = null;
    target.mRvSong = null;

    // Removing the listeners drops their references to the activity.
    viewSongCount.setOnClickListener(null);
    viewSongCount = null;
    viewPlayAll.setOnClickListener(null);
    viewPlayAll = null;
    viewMultiPick.setOnClickListener(null);
    viewMultiPick = null;
    viewBack.setOnClickListener(null);
    viewBack = null;

    // The mini player fields are cleared last, by the parent binding.
    super.unbind();
  }
}
