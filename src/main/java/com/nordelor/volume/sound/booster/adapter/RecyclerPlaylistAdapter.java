/*
 * Shows the user's playlists in a list, with one native ad row held at index 1. The constructor
 * starts loading the ad; setNewData reserves a null entry at that index, and insertPlaylist keeps
 * new playlists clear of it. getDefItemViewType and onCreateDefViewHolder pick the ad layout for
 * position 1, and convert either binds the ad or fills a playlist row. Tapping a row's "more"
 * button opens an options popup whose play, rename and delete actions each close the popup and log
 * an analytics event.
 */
package com.nordelor.volume.sound.booster.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.BasePlayerActivity;
import com.NativeAdCallback;
import com.Analytics;
import com.DisplayUtils;
import com.OptionsPopup;
import com.AdUnitIds;
import com.AdLoader;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.nordelor.volume.sound.booster.glide.GlideApp;
import com.Playlist;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nordelor.volume.sound.booster.R;
import com.nordelor.volume.sound.booster.ui.dialog.ConfirmDeletePlaylistDialog;
import com.nordelor.volume.sound.booster.ui.dialog.UpdatePlaylistDialog;
import com.nordelor.volume.sound.booster.view.NativeAdTemplateView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.Collections;
import java.util.List;

public class RecyclerPlaylistAdapter extends BaseQuickAdapter<Playlist, BaseViewHolder> {

  /**
   * Stays null until the ad loads. While it is null, convert hides the ad template, so the
   * reserved row takes no visible space.
   */
  public UnifiedNativeAd nativeAd;
  private final int adViewType = 1110;
  private final int playlistViewType = 1111;
  /**
   * Both the view-type choice and the null placeholder use this index, so the ad row and the null
   * entry always sit at the same position.
   */
  private final int adPosition = 1;

  public RecyclerPlaylistAdapter() {
    super(R.layout.recycler_item_playlist_main);

    // The ad loads asynchronously. When it arrives, only the ad row is rebound so that convert can
    // show it; refreshNotifyItemChanged offsets the position by any header views.
    AdLoader.loadNativeAd(AdUnitIds.PLAYLIST_NATIVE, new NativeAdCallback() {
      @Override
      public final void onAdLoaded(UnifiedNativeAd nativeAd) {
        super.onAdLoaded(nativeAd);

        RecyclerPlaylistAdapter.this.nativeAd = nativeAd;
        RecyclerPlaylistAdapter.this.refreshNotifyItemChanged(adPosition);
      }
    });
  }

  @Override
  public void addData(int position, Playlist playlist) {
    insertPlaylist(position, playlist);
  }

  public final void insertPlaylist(int position, Playlist playlist) {
    // Positions 0 and 1 are moved to 2 so the first entry and the ad placeholder at index 1 keep
    // their places; addData(0, p) inserts at 2, or at the end of a list shorter than that.
    if (position <= 1) {
      position = Math.min(2, mData.size());
    }
    super.addData(position, playlist);
  }

  /**
   * Finds the entry through Playlist.equals and swaps in the new object. If no entry matches,
   * nothing happens.
   */
  public final void updatePlaylist(Playlist playlist) {
    int index = mData.indexOf(playlist);
    if (index != -1) {
      mData.set(index, playlist);
      refreshNotifyItemChanged(index);
    }
  }

  /**
   * Looks up each playlist by equals and removes it through the library's remove, which also
   * notifies the view. Playlists that are not in the list are skipped.
   */
  private void removePlaylists(List<Playlist> playlists) {
    for (Playlist playlist : playlists) {
      int index = mData.indexOf(playlist);
      if (index != -1) {
        remove(index);
      }
    }
  }

  @Override
  public void setNewData(List<Playlist> data) {
    // Reserve a null entry at the ad position for the native ad row.
    if (data != null && !data.isEmpty() && !data.contains(null)) {
      data.add(adPosition, null);
    }

    super.setNewData(data);
  }

  @Override
  public int getDefItemViewType(int position) {
    // The type depends only on the position, which is why every insert is kept away from index 1.
    return position == adPosition ? adViewType : playlistViewType;
  }

  @Override
  public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
    int layoutResId = viewType == adViewType ? R.layout.recycler_item_playlist_ad : mLayoutResId;
    return createBaseViewHolder(parent, layoutResId);
  }

  @Override
  public void convert(BaseViewHolder holder, Playlist playlist) {
    // The ad row's model is the null placeholder, so it has to return before anything reads
    // playlist fields.
    if (holder.getItemViewType() == adViewType) {
      NativeAdTemplateView templateView = holder.getView(R.id.native_ad_template_view);
      if (nativeAd != null) {
        templateView.setNativeAd(nativeAd);
        templateView.setVisibility(View.VISIBLE);
      } else {
        templateView.setVisibility(View.GONE);
      }
      return;
    }

    // The favourite playlist always uses a fixed icon and hides the artwork views. Other playlists
    // show the first song's artwork when it loads.
    if (Playlist.isFavorite(mContext, playlist)) {
      holder.setImageResource(R.id.iv_thumb_bg, R.drawable.ic_playlist_favorite);
      holder.setVisible(R.id.iv_thumb, false);
      holder.setVisible(R.id.iv_thumb_cover, false);
    } else {
      holder.setImageResource(R.id.iv_thumb_bg, R.drawable.ic_playlist_default);
      // The listeners return false, so Glide still sets the image or error drawable itself. The
      // thumbnail and its cover become visible only after a successful load.
      if (!playlist.songs.isEmpty()) {
        GlideApp.with(mContext)
            .load(playlist.songs.get(0))
            .listener(new RequestListener<Drawable>() {
              @Override
              public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                holder.setVisible(R.id.iv_thumb, false);
                holder.setVisible(R.id.iv_thumb_cover, false);
                return false;
              }

              @Override
              public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                holder.setVisible(R.id.iv_thumb, true);
                holder.setVisible(R.id.iv_thumb_cover, true);
                return false;
              }
            })
            .into((ImageView) holder.getView(R.id.iv_thumb));
      } else {
        holder.setVisible(R.id.iv_thumb, false);
        holder.setVisible(R.id.iv_thumb_cover, false);
      }
    }
    holder.setText(R.id.tv_playlist, playlist.name);
    int songCount = playlist.songs.size();
    // songCount is both the plural quantity and the format argument. For example, 1 picks the
    // singular string and 5 the plural one.
    holder.setText(R.id.tv_song_count,
        mContext.getResources().getQuantityString(R.plurals.song_count, songCount, songCount));

    holder.getView(R.id.iv_more).setOnClickListener(v -> showOptionsPopup(playlist, v));
  }

  private void showOptionsPopup(Playlist playlist, View anchor) {
    // Favourite status decides whether rename and delete are offered and which analytics label
    // playAll logs.
    boolean isFavourite = Playlist.getFavorite(mContext).equals(playlist);

    View contentView =
        LayoutInflater.from(mContext).inflate(R.layout.layout_popup_options_playlist, null);
    // Measuring with UNSPECIFIED gives the popup's full height before it is shown, which the
    // overflow check below needs.
    contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

    OptionsPopup builder = OptionsPopup.create();
    builder.contentView = contentView;
    builder.animationStyle = 0;
    builder.outsideTouchable = true;
    OptionsPopup popup = builder.build();

    int margin = DisplayUtils.dpToPx(mContext, 20.0F);
    int offsetY = DisplayUtils.dpToPx(mContext, 11.0F);
    int[] coordinate = new int[2];
    anchor.getLocationInWindow(coordinate);
    // Flip the popup to the other side when it would run past the bottom of the screen.
    int yGravity;
    // With a density of 3, offsetY is 33px. An anchor at y=1800 with a 400px popup on a 2000px
    // screen gives 1800 + 33 + 400 = 2233 > 2000, so the popup aligns to the bottom with offset
    // -33.
    if (coordinate[1] + offsetY + contentView.getMeasuredHeight() > DisplayUtils.getScreenSize(
        mContext).y) {
      yGravity = OptionsPopup.ALIGN_BOTTOM;
      offsetY = -offsetY;
    } else {
      yGravity = OptionsPopup.ALIGN_TOP;
    }
    popup.show(anchor, yGravity, margin, offsetY);

    TextView playAll = contentView.findViewById(R.id.tv_play_all);
    playAll.setOnClickListener(v -> playAll(playlist, popup, isFavourite, v));

    TextView rename = contentView.findViewById(R.id.tv_rename);
    rename.setVisibility(isFavourite ? View.GONE : View.VISIBLE);
    rename.setOnClickListener(v -> renamePlaylist(playlist, popup, v));

    TextView delete = contentView.findViewById(R.id.tv_delete);
    delete.setVisibility(isFavourite ? View.GONE : View.VISIBLE);
    delete.setOnClickListener(v -> deletePlaylist(playlist, popup, v));

    Analytics.logEvent(mContext, "playlist_tab", "more");
  }

  private void playAll(Playlist playlist, OptionsPopup popup, boolean isFavourite, View v) {
    // Playback needs a BasePlayerActivity. In any other context the popup still closes and the
    // event is still logged.
    if (mContext instanceof BasePlayerActivity) {
      Playlist.play(((BasePlayerActivity) mContext), playlist);
    }

    popup.dismiss();

    Analytics.logEvent(mContext, "playlist_tab",
        isFavourite ? "favourite_more_play" : "more_play");
  }

  private void renamePlaylist(Playlist playlist, OptionsPopup popup, View v) {
    UpdatePlaylistDialog.show(mContext, playlist, null);
    popup.dismiss();
    Analytics.logEvent(mContext, "playlist_tab", "more_rename");
  }

  private void deletePlaylist(Playlist playlist, OptionsPopup popup, View v) {
    List<Playlist> playlists = Collections.singletonList(playlist);
    // Rows are removed only inside the confirm callback, but the popup closes straight away
    // whether or not the user confirms.
    ConfirmDeletePlaylistDialog.showConfirm(mContext, playlists, () -> removePlaylists(playlists));
    popup.dismiss();

    Analytics.logEvent(mContext, "playlist_tab", "more_delete");
  }
}
