/*
 * Shows folders as RecyclerView rows, one per Folder, each with name, path, creation date and an
 * icon that marks excluded folders. The adapter keeps the list it is given rather than a copy, so
 * callers change that list in place and then notify the adapter. Row binding happens in the inner
 * holder. It wires the more button to the listener's onItemClick and the whole row to a
 * FolderItemClickListener.
 */
package com.media.music.ui.folder.list;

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
    private List<Folder> folders;
    FolderItemListener listener;

    public FolderAdapter(Context context, List<Folder> folders, FolderItemListener listener) {
        this.context = context;
        // Stored by reference; getItemCount and bindAlbum read it live, so a null list would fail
        // on the first size call.
        this.folders = folders;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int pos) {
        // Binding goes through BaseViewHolder.bindAlbum, which ViewHolder overrides to fill a
        // folder row.
        holder.bindAlbum(pos);
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_folder, parent, false));
    }

    public class ViewHolder extends BaseViewHolder {
        // Owning adapter, read by the item click listener
        final FolderAdapter adapter = FolderAdapter.this;

        @BindView(R.id.ib_item_folder_more)ImageButton ibItemFolderMore;
        @BindView(R.id.iv_item_folder_avatar)
        ImageView ivItemFolderAvatar;
        @BindView(R.id.rl_folder)
        RelativeLayout rlFolder;
        @BindView(R.id.tv_item_folder_created)
        TextView tvItemFolderCreated;
        @BindView(R.id.tv_item_folder_path)
        TextView tvItemFolderPath;
        @BindView(R.id.tv_item_folder_title)
        TextView tvItemFolderTitle;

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
            final Folder f = folders.get(position);

            tvItemFolderTitle.setText(f.getName());
            tvItemFolderPath.setText(f.getPath());
            tvItemFolderCreated.setText(UtilsLib.getDateTime(f.getCreated(), "dd/MM/yyyy"));

            // The exclusion lookup queries the database during every bind, on the thread
            // RecyclerView binds rows on.
            boolean isBlackList = DatabaseManager.getInstance().getDaoHelper().isExcludeFolder(f.getId());
            if (isBlackList) {
                // Yellow icon for excluded folders.
                MusicUtils.loadImage(context, R.drawable.folder_blacklist_yel, R.drawable.folder_blacklist_yel, ivItemFolderAvatar);
            } else {
                MusicUtils.loadImage(context, R.drawable.ic_folder_yel, R.drawable.ic_folder_yel, ivItemFolderAvatar);
            }

            // The lambda captures this row's folder and position at bind time. A null listener
            // makes the more button do nothing.
            ibItemFolderMore.setOnClickListener(v->{
                if (listener != null)
                listener.onItemClick(v, f, position);
            });

            // A new row listener is built on each bind, so it carries the folder shown now rather
            // than one from an earlier use of this recycled holder.
            itemView.setOnClickListener(new FolderItemClickListener(this, f));
        }
    }
}
