/*
 * RecyclerView whose setLinearLayoutManager turns on smooth scrollbars, auto-measure and fixed
 * size, and turns off nested scrolling, before installing the manager. Calling setLayoutManager
 * directly skips these settings.
 */
package com.nordelor.volume.sound.booster.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class FixedRecyclerView extends RecyclerView {
  public FixedRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setLinearLayoutManager(LinearLayoutManager linearLayoutManager) {
    linearLayoutManager.setSmoothScrollbarEnabled(true);
    linearLayoutManager.setAutoMeasureEnabled(true);
    setLayoutManager(linearLayoutManager);
    setHasFixedSize(true);
    setNestedScrollingEnabled(false);
  }
}
