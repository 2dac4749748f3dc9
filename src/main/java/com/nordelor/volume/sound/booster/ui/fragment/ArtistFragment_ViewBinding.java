/*
 * Binds ArtistFragment.mRvArtist to the rv_artist view in the given root and clears it in
 * unbind(). A second unbind() throws because target is already null.
 */
package com.nordelor.volume.sound.booster.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.nordelor.volume.sound.booster.R;
import butterknife.internal.Utils;

public class ArtistFragment_ViewBinding implements Unbinder {
  private ArtistFragment target;

  public ArtistFragment_ViewBinding(ArtistFragment target, View source) {
    this.target = target;

    // Fails with an exception naming mRvArtist if the ID is missing or the view has another type.
    target.mRvArtist = Utils.findRequiredViewAsType(source, R.id.rv_artist, "field 'mRvArtist'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ArtistFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvArtist = null;
  }
}
