package com.nordelor.volume.sound.booster.glide;

import android.content.Context;
import android.graphics.Bitmap;

import com.ImageLoaderFactory;
import com.Song;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public class MyGlideModule extends AppGlideModule {

    @Override
    public final void registerComponents(Context context, Glide glide, Registry registry) {
        // Base behaviour runs first, then songs are taught to load as their cover bitmaps.
        super.registerComponents(context, glide, registry);
        registry.append(Song.class, Bitmap.class, new ImageLoaderFactory());
    }
}
