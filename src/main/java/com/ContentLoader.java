package com;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

/**
 * Base of the screens' background loaders: subclasses compute the data in loadInBackground; the
 * result is kept and delivered again when the screen comes back.
 */
public abstract class ContentLoader<D> extends AsyncTaskLoader<D> {
    private D data;

    public ContentLoader(Context context) {
        super(context);
    }

    @Override
    protected void onStartLoading() {
        if (data != null) {
            deliverResult(data);
        }
        if (takeContentChanged() || data == null) {
            forceLoad();
        }
    }

    @Override
    public void deliverResult(D data) {
        this.data = data;
        super.deliverResult(data);
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    protected void onReset() {
        onStopLoading();
        data = null;
    }
}
