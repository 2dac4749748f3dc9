/*
 * Binds the songs of the showing play queue, marking the current song with a playing tag and
 * drawing the artist in a smaller highlighted span after the title. A registered listener hears
 * the list's size when it is set and again after each setNewData.
 */
package com.nordelor.volume.sound.booster.adapter;

import android.widget.ImageView;

import com.PlayQueue;
import com.TextSpanBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nordelor.volume.sound.booster.R;
import com.nordelor.volume.sound.booster.glide.GlideApp;
import com.Song;

import java.util.List;

public class RecyclerShowingQueueAdapter extends BaseQuickAdapter<Song, BaseViewHolder> {

  private DataSizeChangedListener dataSizeListener;
  /**
   * Read only at bind time. Changing it does not rebind rows by itself.
   */
  public boolean animatePlayingTag;

  public RecyclerShowingQueueAdapter(List<Song> data) {
    super(R.layout.recycler_item_showing_queue, data);
  }

  private void notifyDataSizeChanged() {
    if (dataSizeListener != null) {
      dataSizeListener.onDataSizeChanged(mData.size(), mData.isEmpty());
    }
  }

  public final void setDataSizeListener(DataSizeChangedListener dataSizeListener) {
    this.dataSizeListener = dataSizeListener;
    // The listener hears the current size right away, so it does not have to wait for the next
    // setNewData.
    notifyDataSizeChanged();
  }

  @Override
  public void setNewData(List<Song> data) {
    super.setNewData(data);
    notifyDataSizeChanged();
  }

  @Override
  public void convert(BaseViewHolder holder, Song item) {
    holder.setVisible(R.id.iv_tag_playing, item.equals(PlayQueue.getCurrentSong()));

    int tagRes =
        animatePlayingTag ? R.drawable.ic_playing_tag_gif : R.drawable.ic_playing_tag;
    GlideApp.with(mContext)
        .load(tagRes)
        .into((ImageView) holder.getView(R.id.iv_tag_playing));

    String title = item.title;
    // The highlight text includes the separator, so " - Artist" is drawn at size 11 in the artist
    // colour while the title keeps the row's style.
    String highlight = "   - " + item.artist;
    holder.setText(R.id.tv_content,
        TextSpanBuilder.of(title + highlight)
            .highlight(highlight)
            .size(11)
            .color(R.color.artist_color)
    );

    // Sends remove-icon taps to the adapter's item-child click listener instead of handling them
    // here.
    holder.addOnClickListener(R.id.iv_remove);
  }

  public interface DataSizeChangedListener {
    void onDataSizeChanged(int newSize, boolean isEmpty);
  }
}
