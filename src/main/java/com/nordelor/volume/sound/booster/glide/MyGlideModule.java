package com.nordelor.volume.sound.booster.glide;

import android.content.Context;
import android.graphics.Bitmap;

import com.ImageLoaderFactory;
import com.Song;
import com.px;
import com.qc;
import com.xn;

public class MyGlideModule extends xn {

    @Override
    public final void a(Context context, px glide, qc registry) {
        // Base behaviour runs first, then the Song, Bitmap and factory are passed to registry.a.b.
        super.a(context, glide, registry);
        ImageLoaderFactory factory = new ImageLoaderFactory();
        registry.a.b(Song.class, Bitmap.class, factory);
    }
}
