/*
 * Connects SongFragment's fields and click handlers to views in its inflated layout, and undoes
 * that in unbind. The constructor looks up each required view by id, assigns the count label, list
 * and ad view to the fragment's fields, and attaches debounced click listeners. The view
 * references kept here exist so that unbind can remove those listeners. unbind must run only once;
 * a second call throws.
 */
package com.nordelor.volume.sound.booster.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.nordelor.volume.sound.booster.R;
import com.nordelor.volume.sound.booster.view.NativeAdTemplateView;

public class SongFragment_ViewBinding implements Unbinder {
  private SongFragment target;

  private View viewSongCount;

  private View viewPlayAll;

  private View viewSortOrder;

  private View viewMultiPick;

  public SongFragment_ViewBinding(final SongFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws, with a message naming the field and method, if the id is absent,
    // so the layout must contain every id used here.
    view = Utils.findRequiredView(source, R.id.tv_song_count, "field 'mTvSongCount' and method 'playAll'");
    target.mTvSongCount = Utils.castView(view, R.id.tv_song_count, "field 'mTvSongCount'", TextView.class);
    viewSongCount = view;
    // Tapping the song count label also plays all songs, the same as the play-all button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.playAll();
      }
    });
    target.mRvSong = Utils.findRequiredViewAsType(source, R.id.rv_song, "field 'mRvSong'", RecyclerView.class);
    target.mNativeAdTemplateView = Utils.findRequiredViewAsType(source, R.id.native_ad_template_view, "field 'mNativeAdTemplateView'", NativeAdTemplateView.class);
    view = Utils.findRequiredView(source, R.id.tv_play_all, "method 'playAll'");
    viewPlayAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.playAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_multi_pick, "method 'multiPick'");
    viewMultiPick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.multiPick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sort_order, "method 'changeSortOrder'");
    viewSortOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeSortOrder();
      }
    });
  }

  @Override
  public void unbind() {
    SongFragment target = this.target;
    // A null target marks a finished unbind, so a second call throws instead of touching views
    // that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Because these fields are nulled here, SongFragment checks mNativeAdTemplateView for null in
    // its later callbacks.
    target.mTvSongCount = null;
    target.mRvSong = null;
    target.mNativeAdTemplateView = null;

    viewSongCount.setOnClickListener(null);
    viewSongCount = null;
    viewPlayAll.setOnClickListener(null);
    viewPlayAll = null;
    viewMultiPick.setOnClickListener(null);
    viewMultiPick = null;
    viewSortOrder.setOnClickListener(null);
    viewSortOrder = null;
  }
}
