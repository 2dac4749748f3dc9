/*
 * Connects PlaylistFragment to its layout. Two fields receive the header and the RecyclerView, and
 * five header views get click listeners calling the fragment's last-added, recently-played,
 * most-played, multi-pick and create methods. The clickable views are kept in fields so unbind()
 * can detach their listeners. unbind() then nulls everything and throws if called twice.
 */
package com.nordelor.volume.sound.booster.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.nordelor.volume.sound.booster.R;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PlaylistFragment_ViewBinding implements Unbinder {
  private PlaylistFragment target;

  private View layoutLastAdded;

  private View layoutRecentlyPlayed;

  private View layoutMostPlayed;

  private View ivMultiPick;

  private View ivCreatePlaylist;

  public PlaylistFragment_ViewBinding(PlaylistFragment target, View source) {
    this.target = target;

    // The header and list are looked up before the click views. A missing ID in any lookup throws,
    // so the later ones stay unbound.
    target.mLayoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'mLayoutHeader'", LinearLayout.class);
    target.mRvPlaylist = Utils.findRequiredViewAsType(source, R.id.rv_playlist, "field 'mRvPlaylist'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.layout_last_added, "method 'openLastAdded'");
    layoutLastAdded = view;
    // The debouncing listener ignores clicks arriving before the main thread has finished with the
    // first, so a double tap does not open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openLastAdded();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_recently_played, "method 'openRecentlyPlayed'");
    layoutRecentlyPlayed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openRecentlyPlayed();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_most_played, "method 'openMostPlayed'");
    layoutMostPlayed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openMostPlayed();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_multi_pick, "method 'multiPick'");
    ivMultiPick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.multiPick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_create_playlist, "method 'createPlaylist'");
    ivCreatePlaylist = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createPlaylist();
      }
    });
  }

  @Override
  public void unbind() {
    PlaylistFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutHeader = null;
    target.mRvPlaylist = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // fragment after unbinding.
    layoutLastAdded.setOnClickListener(null);
    layoutLastAdded = null;
    layoutRecentlyPlayed.setOnClickListener(null);
    layoutRecentlyPlayed = null;
    layoutMostPlayed.setOnClickListener(null);
    layoutMostPlayed = null;
    ivMultiPick.setOnClickListener(null);
    ivMultiPick = null;
    ivCreatePlaylist.setOnClickListener(null);
    ivCreatePlaylist = null;
  }
}
