/*
 * A RecyclerView adapter for the exclude screen's folder lists. Each row shows a folder's name,
 * path, checkbox, show-or-hide button and info button. A tap on the row or on its checkbox adds
 * the folder to a selection list, or removes it if already there; callers read that list with
 * getSelectedFolders and empty it with clearSelection. The two buttons only report the row's
 * position and folder to the FolderActionListener.
 */
package com.media.music.ui.exclude.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.data.models.Folder;
import com.media.music.ui.base.BaseViewHolder;
import com.media.music.utils.MusicUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists folders with a checkbox each for the exclude screen; the selection is kept apart from the
 * shown list. In excluded mode rows show the excluded-folder icon and the row button shows the
 * folder again; otherwise it hides it.
 */
public class FolderSelectAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private Context context;
    /**
     * The fragment's own list, shared by reference; the fragment notifies after refilling it.
     */
    private List<Folder> folders;
    /**
     * Fixed for the adapter's life; bindAlbum uses it to pick the row icon and the image of the
     * show button.
     */
    private boolean excludedMode;
    private FolderActionListener listener;
    /**
     * Membership goes by contains and remove, so by Folder's equals; toggling keeps each folder in
     * the list at most once.
     */
    private List<Folder> selectedFolders = new ArrayList<>();

    /**
     * The listener may be null; the button handlers check it before each call.
     */
    public FolderSelectAdapter(Context context, List<Folder> folders, boolean excludedMode, FolderActionListener listener) {
        this.context = context;
        this.folders = folders;
        this.excludedMode = excludedMode;
        this.listener = listener;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<Folder> getSelectedFolders() {
        return selectedFolders;
    }

    /**
     * Every row is redrawn, so each checkbox is unticked on its next bind.
     */
    public void clearSelection() {
        selectedFolders.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // ViewHolder overrides bindAlbum to draw the folder at this position.
        holder.bindAlbum(position);
    }

    @Override
    public int getItemCount() {
        // Read from the shared list on each call.
        return folders.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_folder_select, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.iv_item_folder_avatar)
        ImageView ivItemFolderAvatar;
        @BindView(R.id.tv_item_folder_title)
        TextView tvItemFolderTitle;
        @BindView(R.id.tv_item_folder_path)
        TextView tvItemFolderPath;
        @BindView(R.id.cb_item_folder_selected)
        CheckBox cbItemFolderSelected;
        @BindView(R.id.ib_item_folder_show)
        ImageButton ibItemFolderShow;
        @BindView(R.id.ib_item_folder_info)
        ImageButton ibItemFolderInfo;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void clearViews() {
            tvItemFolderTitle.setText("");
            tvItemFolderPath.setText("");
        }

        @Override
        public void bindAlbum(int position) {
            super.bindAlbum(position);
            // The final folder is captured by the click handlers below, so they act on the folder
            // of this bind.
            final Folder folder = folders.get(position);
            tvItemFolderTitle.setText(folder.getName());
            tvItemFolderPath.setText(folder.getPath());
            if (excludedMode) {
                MusicUtils.loadImage(context, R.drawable.folder_blacklist_yel, R.drawable.folder_blacklist_yel, ivItemFolderAvatar);
                ibItemFolderShow.setImageResource(R.drawable.ic_folder_show);
            } else {
                MusicUtils.loadImage(context, R.drawable.ic_folder_yel, R.drawable.ic_folder_yel, ivItemFolderAvatar);
                ibItemFolderShow.setImageResource(R.drawable.ic_folder_hide);
            }

            // Set on every bind because recycled rows keep the previous row's state.
            cbItemFolderSelected.setChecked(selectedFolders.contains(folder));

            // The checkbox and the row toggle the same selection.
            cbItemFolderSelected.setOnClickListener(v -> toggleSelection(folder));
            // Both handlers are replaced on every bind, so a recycled row never toggles the folder
            // it showed before.
            itemView.setOnClickListener(v -> toggleSelection(folder));

            // position is the value given to this bind; it is handed to the listener together with
            // the folder.
            ibItemFolderShow.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onFolderShow(position, folder);
                }
            });
            ibItemFolderInfo.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onFolderInfo(position, folder);
                }
            });
        }

        /**
         * Example: with [A] selected, tapping A empties the list and tapping B then gives [B].
         */
        private void toggleSelection(Folder folder) {
            if (selectedFolders.contains(folder)) {
                selectedFolders.remove(folder);
            } else {
                selectedFolders.add(folder);
            }
            // The whole list is notified, not one item, so every visible checkbox is set again
            // from the selection.
            notifyDataSetChanged();
        }
    }
}
