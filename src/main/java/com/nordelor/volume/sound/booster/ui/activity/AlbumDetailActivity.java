package com.nordelor.volume.sound.booster.ui.activity;

import android.content.Intent;
import android.view.View;

import com.Album;
import com.AlbumLoader;
import com.DetailHeader;
import com.GlideApp;
import com.GlideRequest;
import com.ImageLoadException;
import com.ImageLoadListener;
import com.nordelor.volume.sound.booster.ui.activity.base.BaseDetailActivity;

import java.util.Locale;

/**
 * Detail screen for one album. loadAlbum does the load, and onLoadFinished fills the header and
 * the song list.
 */
public class AlbumDetailActivity extends BaseDetailActivity {

    @Override
    public final Object loadAlbum(String albumId) {
        return AlbumLoader.load(this, albumId);
    }

    @Override
    public final void onLoadFinished(DetailHeader header, Object data) {
        Album album = (Album) data;
        super.onLoadFinished(header, album);
        // With a null album, the header and the list stay as the base class left them.
        if (album != null) {
            ((GlideRequest) GlideApp.with(this)).load(album.getHeader()).listener(new ImageLoadListener() {
                @Override
                public final boolean onResourceReady(Object obj) {
                    mIvThumb.setVisibility(View.VISIBLE);
                    mIvThumbCover.setVisibility(View.VISIBLE);
                    return false;
                }

                @Override
                public final boolean onLoadFailed(ImageLoadException exception) {
                    // INVISIBLE rather than GONE keeps the thumbnail's space, so the header layout
                    // doesn't shift.
                    mIvThumb.setVisibility(View.INVISIBLE);
                    mIvThumbCover.setVisibility(View.INVISIBLE);
                    return false;
                }
            }).into(mIvThumb);
            mTvToolbarTitle.setText(album.getHeader().title);
            mTvTitle.setText(album.getHeader().title);
            mTvSubTitle.setText(album.getHeader().subtitle);
            // Locale.US keeps the digits ASCII, e.g. 12 songs shows "(12)".
            mTvSongCount.setText(String.format(Locale.US, "(%d)", new Object[]{Integer.valueOf(album.songs.size())}));
            songAdapter.setNewData(album.songs);
        }
    }

    @Override
    public void multiPick() {
        Intent intent = new Intent(this, ManageAlbumSongActivity.class);
        // detailId goes out as the album ID, so the pick screen works on the same album.
        intent.putExtra("KEY_ALBUM_ID", detailId);
        startActivity(intent);
    }
}
