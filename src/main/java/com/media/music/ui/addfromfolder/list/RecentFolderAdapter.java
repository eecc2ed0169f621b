/*
 * Feeds the recent-folder list into a RecyclerView. Each item shows only the folder name and an
 * icon that differs for excluded folders, and each bind attaches a FolderItemClickListener built
 * from the holder and folder. Like FolderAdapter, it holds the caller's list by reference.
 */
package com.media.music.ui.addfromfolder.list;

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

    private Context context;
    private List<Folder> folders;
    /**
     * Package-private so click handling outside this class can reach it.
     */
    OnFolderClickListener listener;

    public RecentFolderAdapter(Context context, List<Folder> folders, OnFolderClickListener listener) {
        this.context = context;
        this.folders = folders;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.bindAlbum(position);
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Items use item_recent_folder, and attachToRoot is false because the RecyclerView adds
        // the view itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recent_folder, parent, false));
    }

    public class ViewHolder extends BaseViewHolder {
        @BindView(com.jvemedia.audiomusic.mp3player.musicplayer.R.id.iv_item_folder_avatar)
        ImageView ivItemFolderAvatar;
        @BindView(com.jvemedia.audiomusic.mp3player.musicplayer.R.id.tv_item_folder_title)
        TextView tvItemFolderTitle;
        @BindView(com.jvemedia.audiomusic.mp3player.musicplayer.R.id.rl_recent_folder)
        LinearLayout rlRecentFolder;

        // Owning adapter, read by FolderItemClickListener at click time
        final RecentFolderAdapter adapter = RecentFolderAdapter.this;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        protected void clearViews() {
            // Only the title text is reset here, not the icon.
            tvItemFolderTitle.setText("");
        }

        @Override
        public void bindAlbum(int position) {
            super.bindAlbum(position);
            // Reads the shared list at position, so the caller must notify the adapter after any
            // change to that list.
            final Folder folder = folders.get(position);
            tvItemFolderTitle.setText(folder.getName());

            // Asks the DAO on each bind; an excluded folder gets the blacklist icon and any other
            // folder the plain icon, used as both placeholder and image.
            if (DatabaseManager.getInstance().getDaoHelper().isExcludeFolder(folder.getId())){
                MusicUtils.loadImage(context, R.drawable.folder_blacklist_yel, R.drawable.folder_blacklist_yel, ivItemFolderAvatar);
            }else {
                MusicUtils.loadImage(context, R.drawable.ic_folder_yel, R.drawable.ic_folder_yel, ivItemFolderAvatar);
            }

            // A fresh listener on each bind keeps the folder in step with what a recycled item
            // shows.
            itemView.setOnClickListener(new FolderItemClickListener(this, folder));
        }
    }

}
