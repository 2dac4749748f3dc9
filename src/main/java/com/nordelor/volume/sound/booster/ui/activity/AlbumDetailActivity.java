/*
 * Shows one album. loadData fetches it by id through AlbumLoader, and onLoadFinished fills the
 * header image, titles, song count and song list after the base class has handled the result. The
 * album picture loads through Glide, and the thumbnail views are shown or hidden depending on
 * whether that load works. multiPick opens a separate screen for this album's songs.
 */
package com.nordelor.volume.sound.booster.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.loader.content.Loader;

import com.Album;
import com.AlbumLoader;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.nordelor.volume.sound.booster.glide.GlideApp;
import com.nordelor.volume.sound.booster.ui.activity.base.BaseDetailActivity;

import java.util.Locale;

public class AlbumDetailActivity extends BaseDetailActivity {

    @Override
    public final Object loadData(String albumId) {
        return AlbumLoader.load(this, albumId);
    }

    @Override
    public final void onLoadFinished(Loader loader, Object data) {
        Album album = (Album) data;
        super.onLoadFinished(loader, album);
        // A null album still reaches the base class, but leaves these views unchanged.
        if (album != null) {
            GlideApp.with(this).load(album.getHeader()).listener(new RequestListener<Drawable>() {
                @Override
                public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                     DataSource dataSource, boolean isFirstResource) {
                    mIvThumb.setVisibility(View.VISIBLE);
                    mIvThumbCover.setVisibility(View.VISIBLE);
                    // Returning false lets Glide still deliver the image or the error to mIvThumb
                    // as usual.
                    return false;
                }

                @Override
                public final boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target,
                                                  boolean isFirstResource) {
                    // INVISIBLE rather than GONE keeps the space the thumbnail takes in the
                    // layout.
                    mIvThumb.setVisibility(View.INVISIBLE);
                    mIvThumbCover.setVisibility(View.INVISIBLE);
                    return false;
                }
            }).into(mIvThumb);
            mTvToolbarTitle.setText(album.getHeader().title);
            mTvTitle.setText(album.getHeader().title);
            mTvSubTitle.setText(album.getHeader().subtitle);
            // For example, 12 songs show as "(12)"; Locale.US fixes the digit format.
            mTvSongCount.setText(String.format(Locale.US, "(%d)", album.songs.size()));
            adapter.setNewData(album.songs);
        }
    }

    @Override
    public void multiPick() {
        Intent intent = new Intent(this, ManageAlbumSongActivity.class);
        // detailId is the id held by the base class for this screen, passed on under KEY_ALBUM_ID.
        intent.putExtra("KEY_ALBUM_ID", detailId);
        startActivity(intent);
    }
}
