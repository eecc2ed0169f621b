package com.media.music.ui.custom.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.module.GlideModule;
import com.media.music.ui.custom.glide.audiocover.AudioFileCover;
import com.media.music.ui.custom.glide.audiocover.AudioFileCoverLoader;

import java.io.InputStream;

/**
 * Lets Glide load AudioFileCover models. Named in the manifest as a meta-data entry with the
 * value GlideModule, which Glide 3 reads when it is first used.
 */
public class AudioCoverGlideModule implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
        glide.register(AudioFileCover.class, InputStream.class, new AudioFileCoverLoader.Factory());
    }
}
