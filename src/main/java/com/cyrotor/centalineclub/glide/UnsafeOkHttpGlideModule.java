/*
 * Configures the app-wide Glide instance with a 10 MB bitmap pool and an OkHttp-based loader for
 * URL images. Glide's annotation processor finds the class through @GlideModule and calls both
 * methods while it builds Glide.
 */
package com.cyrotor.centalineclub.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;

@GlideModule
public class UnsafeOkHttpGlideModule extends AppGlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // Apply options to the builder here.
        builder.setBitmapPool(new LruBitmapPool(10 * 1024 * 1024));
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // register ModelLoaders here.
        glide.getRegistry().append(
                GlideUrl.class,
                InputStream.class,
                new OkHttpUrlLoader.Factory());
    }
}
