/*
 * Shows one wallpaper image as a page in the wallpaper pager. newInstance stores the int under the
 * drawable argument key, onCreate reads it back along with the context, and onViewCreated passes
 * it to MusicUtils.loadImage for the bound image view.
 */
package com.media.music.ui.wallpaper;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.ui.base.BaseFragment;
import com.media.music.utils.MusicUtils;

public class WallpaperItem extends BaseFragment {
    private Unbinder unbinder;
    private Context context;

    @BindView(R.id.iv_wallpaper)
    AppCompatImageView ivWallpaper;

    /**
     * Int read from the drawable argument, which is 0 if the key is missing.
     */
    private int fileName;

    public static WallpaperItem newInstance(int fileName) {

        Bundle args = new Bundle();
        args.putInt("drawable", fileName);

        WallpaperItem fragment = new WallpaperItem();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        // getArguments is non-null only when the fragment was built through newInstance; a plain
        // constructor would fail here.
        fileName = getArguments().getInt("drawable");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_wallpaper, container, false);

        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The same int goes in twice, once as a boxed Integer and once as a plain int.
        MusicUtils.loadImage(context, Integer.valueOf(fileName), fileName, ivWallpaper);

    }
}
