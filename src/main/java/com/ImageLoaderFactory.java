/*
 * Gives Glide a loader that serves every Song request with a CoverFetcher. The fetcher opens the
 * song's file with MediaMetadataRetriever and decodes the embedded picture into a Bitmap. It
 * reports either the bitmap or a failure to Glide's callback and releases the retriever in every
 * case. Cache entries are keyed by the file path.
 */
package com;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

import java.io.FileNotFoundException;

/**
 * Lets Glide load a Song: the picture embedded in the song's file is its cover. A song without
 * one fails the load, so the caller's placeholder (or failure branch) shows.
 */
public class ImageLoaderFactory implements ModelLoaderFactory<Song, Bitmap> {

    @Override
    public ModelLoader<Song, Bitmap> build(MultiModelLoaderFactory multiFactory) {
        return new ModelLoader<Song, Bitmap>() {
            @Override
            public LoadData<Bitmap> buildLoadData(Song song, int width, int height, Options options) {
                // Keyed by path alone, so two Song objects for the same file share cached covers.
                return new LoadData<>(new ObjectKey(song.path), new CoverFetcher(song.path));
            }

            @Override
            public boolean handles(Song song) {
                return true;
            }
        };
    }

    @Override
    public void teardown() {
    }

    static final class CoverFetcher implements DataFetcher<Bitmap> {
        private final String path;

        CoverFetcher(String path) {
            this.path = path;
        }

        @Override
        public void loadData(Priority priority, DataCallback<? super Bitmap> callback) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                byte[] picture = retriever.getEmbeddedPicture();
                // A missing picture and bytes that BitmapFactory cannot decode both leave cover
                // null and fail the load.
                Bitmap cover = picture == null ? null : BitmapFactory.decodeByteArray(picture, 0, picture.length);
                if (cover == null) {
                    callback.onLoadFailed(new FileNotFoundException("no cover in " + path));
                } else {
                    callback.onDataReady(cover);
                }
            } catch (RuntimeException e) {
                // A path that cannot be opened makes setDataSource throw IllegalArgumentException,
                // which reaches Glide as a load failure instead of escaping the fetch.
                callback.onLoadFailed(e);
            } finally {
                try {
                    // release is declared to throw on newer platforms, so it is caught here; by
                    // then the callback already has its result.
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }

        @Override
        public void cleanup() {
        }

        @Override
        public void cancel() {
        }

        @Override
        public Class<Bitmap> getDataClass() {
            return Bitmap.class;
        }

        @Override
        public DataSource getDataSource() {
            return DataSource.LOCAL;
        }
    }
}
