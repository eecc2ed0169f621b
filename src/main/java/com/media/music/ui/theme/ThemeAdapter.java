/*
 * Feeds the theme grid: each position shows a preview drawable, and only the currently chosen
 * theme also shows a checkmark. The initial choice is ThemeManager's saved theme; tapping a tile
 * replaces it and redraws every tile so the mark moves. The activity reads the final choice
 * through getSelectedThemeName when saving.
 */
package com.media.music.ui.theme;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.ui.base.BaseViewHolder;

import java.util.Arrays;
import java.util.List;

public class ThemeAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private List<ThemeInfo> themes;
    /**
     * Preview drawables matched to themes by position; both lists hold 15 entries in the same
     * order with no theme_10, so a new theme needs its icon at the same index.
     */
    private List<Integer> themeIcons;
    /**
     * Starts as the saved theme, which can be the theme_random entry itself rather than a resolved
     * theme; changed only by tile clicks.
     */
    private ThemeInfo selectedTheme;
    private Context context;

    public ThemeAdapter(Context context, List<ThemeInfo> themes) {
        this.context = context;
        this.themes = themes;
        selectedTheme = ThemeManager.getInstance().loadSavedTheme();
        themeIcons = Arrays.asList(R.drawable.theme_0, R.drawable.theme_1, R.drawable.theme_2, R.drawable.theme_3,
                R.drawable.theme_4, R.drawable.theme_5, R.drawable.theme_6, R.drawable.theme_7,
                R.drawable.theme_8,  R.drawable.theme_9,  R.drawable.theme_11, R.drawable.theme_12,
                R.drawable.theme_13, R.drawable.theme_14,  R.drawable.theme_random);
    }

    public String getSelectedThemeName() {
        return selectedTheme.name;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.bindAlbum(position);
    }

    @Override
    public int getItemCount() {
        return themes.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_theme, parent, false));
    }

    /**
     * Inner class, so each tile reads the adapter's lists and current selection directly.
     */
    public class ViewHolder extends BaseViewHolder {

        @BindView(R.id.rbSelected)
        CheckBox rbSelected;
        @BindView(R.id.iv_item_theme_art)
        ImageView ivItemThemeArt;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void clearViews() {
            rbSelected.setChecked(true);
        }

        @Override
        public void bindAlbum(int position) {
            super.bindAlbum(position);
            final ThemeInfo theme = themes.get(position);
            // The preview is a local drawable, also used as placeholder and error image, shown
            // without fade or transformation.
            DrawableRequestBuilder load = Glide
                    .with(context)
                    .load(themeIcons.get(position));
            load.placeholder(themeIcons.get(position));
            load.error(themeIcons.get(position));
            load.diskCacheStrategy(DiskCacheStrategy.SOURCE);
            load.dontAnimate();
            load.dontTransform();
            load.into(ivItemThemeArt);

            // The checkbox always stays checked; selection is shown only through its visibility.
            rbSelected.setChecked(true);
            // Names are compared, so the tile matches even when the selection is a different
            // ThemeInfo object with the same name.
            if (theme.name.equals(selectedTheme.name)) {
                rbSelected.setVisibility(View.VISIBLE);
            } else {
                rbSelected.setVisibility(View.GONE);
            }
            // A tap only updates the pending choice; nothing is stored until the activity saves.
            // notifyDataSetChanged rebinds every tile so the old mark hides and the new one shows.
            itemView.setOnClickListener(view -> {
                    selectedTheme = theme;
                    ThemeAdapter.this.notifyDataSetChanged();
            });
        }
    }
}
