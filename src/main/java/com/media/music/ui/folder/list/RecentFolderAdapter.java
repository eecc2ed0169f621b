/*
 * RecyclerView adapter for recently played folders. Each row shows the folder name and an icon
 * that depends on whether the folder is excluded, and a tap reports the folder to the listener.
 * The adapter keeps the list reference it was given, so a caller that changes that list must
 * notify the adapter.
 */
package com.media.music.ui.folder.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.data.models.Folder;
import com.media.music.database.DatabaseManager;
import com.media.music.ui.base.BaseViewHolder;
import com.media.music.utils.MusicUtils;

import java.util.List;

public class RecentFolderAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Package-visible so the row click listener can read it when a click happens.
     */
    FolderItemListener listener;
    private List<Folder> folders;
    private Context context;

    public RecentFolderAdapter(Context context, List<Folder> folders, FolderItemListener listener) {
        this.context = context;
        this.folders = folders;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Binding is left to the holder, which reads the folder at this position.
        holder.bindAlbum(position);
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout; viewType is not consulted.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recent_folder, parent, false));
    }

    public class ViewHolder extends BaseViewHolder {
        // Owning adapter, read by the item click listener
        final RecentFolderAdapter adapter = RecentFolderAdapter.this;
        @BindView(R.id.tv_item_folder_title)
        TextView tvItemFolderTitle;
        @BindView(R.id.iv_item_folder_avatar)
        ImageView ivItemFolderAvatar;
        @BindView(R.id.rl_recent_folder)
        LinearLayout rlRecentFolder;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Only the title is reset; the icon is replaced on the next bind.
         */
        @Override
        protected void clearViews() {
            tvItemFolderTitle.setText("");
        }

        @Override
        public void bindAlbum(int position) {
            super.bindAlbum(position);
            Folder folder = folders.get(position);
            tvItemFolderTitle.setText(folder.getName());
            if (DatabaseManager.getInstance().getDaoHelper().isExcludeFolder(folder.getId())) {
                MusicUtils.loadImage(context, R.drawable.folder_blacklist_yel, R.drawable.folder_blacklist_yel, ivItemFolderAvatar);
            } else {
                MusicUtils.loadImage(context, R.drawable.ic_folder_yel, R.drawable.ic_folder_yel, ivItemFolderAvatar);
            }
            itemView.setOnClickListener(new RecentFolderItemClickListener(this, folder));
        }
    }
}
