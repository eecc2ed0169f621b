/*
 * Feeds the folder list into a RecyclerView. Each row shows the folder's name, path and creation
 * date with an icon that differs for excluded folders, and a tap goes through FolderClickListener
 * to the listener handed in by the screen. The list is held by reference, so the caller refills it
 * and calls notifyDataSetChanged.
 */
package com.media.music.ui.addfromfolder.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.data.models.Folder;
import com.media.music.database.DatabaseManager;
import com.media.music.ui.base.BaseViewHolder;
import com.media.music.utils.MusicUtils;
import com.utility.UtilsLib;

import java.util.List;

public class FolderAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private Context context;
    /**
     * Not copied, so size and contents always reflect the caller's list.
     */
    private List<Folder> folders;
    /**
     * Package-private so FolderClickListener can read it when a row is tapped.
     */
    OnFolderClickListener listener;

    public FolderAdapter(Context context, List<Folder> folders, OnFolderClickListener listener) {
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
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_folder, parent, false));
    }

    public class ViewHolder extends BaseViewHolder {
        @BindView(com.jvemedia.audiomusic.mp3player.musicplayer.R.id.iv_item_folder_avatar)
        ImageView ivItemFolderAvatar;
        @BindView(com.jvemedia.audiomusic.mp3player.musicplayer.R.id.tv_item_folder_title)
        TextView tvItemFolderTitle;
        @BindView(com.jvemedia.audiomusic.mp3player.musicplayer.R.id.tv_item_folder_path)
        TextView tvItemFolderPath;
        @BindView(com.jvemedia.audiomusic.mp3player.musicplayer.R.id.tv_item_folder_created)
        TextView tvItemFolderCreated;
        @BindView(com.jvemedia.audiomusic.mp3player.musicplayer.R.id.ib_item_folder_more)
        ImageButton ibItemFolderMore;
        @BindView(com.jvemedia.audiomusic.mp3player.musicplayer.R.id.rl_folder)
        RelativeLayout rlFolder;

        // Owning adapter, read by FolderClickListener at click time
        final FolderAdapter adapter = FolderAdapter.this;


        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        protected void clearViews() {
            tvItemFolderTitle.setText("");
            tvItemFolderPath.setText("");
            tvItemFolderCreated.setText("");
        }

        @Override
        public void bindAlbum(int position) {
            super.bindAlbum(position);
            // position indexes the shared list directly, so the list must not change size without
            // the adapter being notified.
            final Folder folder = folders.get(position);
            tvItemFolderTitle.setText(folder.getName());
            tvItemFolderPath.setText(folder.getPath());
            // The creation time is formatted as day/month/year, with two-digit day and month.
            tvItemFolderCreated.setText(UtilsLib.getDateTime(folder.getCreated(), "dd/MM/yyyy"));

            // Each bind asks the DAO whether this folder id is excluded and picks the blacklist
            // icon if so; the same drawable serves as both placeholder and image.
            if (DatabaseManager.getInstance().getDaoHelper().isExcludeFolder(folder.getId())){
                MusicUtils.loadImage(context, R.drawable.folder_blacklist_yel, R.drawable.folder_blacklist_yel, ivItemFolderAvatar);
            }else {
                MusicUtils.loadImage(context, R.drawable.ic_folder_yel, R.drawable.ic_folder_yel, ivItemFolderAvatar);

            }

            if (ibItemFolderMore != null) {
                // The overflow button is hidden in every row of this picker.
                ibItemFolderMore.setVisibility(View.GONE);
            }
            // A new listener is attached on every bind, so a recycled row always carries the
            // folder it currently shows.
            itemView.setOnClickListener(new FolderClickListener(this, folder));
        }
    }
}
