/*
 * Bundles one operation on a song or other media item with its arguments so it can be run later
 * against a Context. execute2 picks a branch by action and by whether args[0] is a Song: songs go
 * to MusicPlayer or to an asynchronous tag-editing task, and other items go to a new
 * MediaItemActions.
 */
package com.media.music.menu;

import android.content.Context;

import com.media.music.data.models.Song;
import com.media.music.pservices.MusicPlayer;
import com.media.music.ui.tageditor.TagEditorTask;

import java.util.Collections;
import java.util.Map;

import org.jaudiotagger.tag.FieldKey;

public class SongOperation {

    public enum Action {DELETE, RENAME, EDITAG }

    public Action action;

    /**
     * Positional arguments whose meaning and count depend on action; execute2 casts them without
     * checks, so a wrong type or too few entries throws at run time.
     */
    public Object[] args;

    public SongOperation(Action action, Object... args) {
        this.action = action;
        /*
         * Use an Object array instead a single value
         * to pass several values
         * Example: a) the item in args[0]
         *          b) the new name in args[1]
         */
        this.args = args;
    }

    @SuppressWarnings("unchecked")
    public void execute2(final Context context) {
        switch (action) {
            /*
             * Song or other item deletion
             */
            case DELETE:
                if(args[0] instanceof Song) {
                    MusicPlayer.deleteSong(context, (Song) args[0]);
                }  else {
                    new MediaItemActions(context).deleteItem(args[0]);
                }

                break;
            /*
             * Song or other item renaming
             */
            case RENAME:
                if(args[0] instanceof Song) {
                    // Renaming a Song needs three entries, the Song plus two strings in args[1]
                    // and args[2]; any other item needs only the item and the new name.
                    MusicPlayer.renameSong(context, (Song) args[0], (String) (args[1]), (String) (args[2]));
                } else {
                    MediaItemActions mediaItemActions;
                    mediaItemActions = new MediaItemActions(context);
                    mediaItemActions.applyRename(args[0], (String) args[1]);
                }

                break;
            /*
             * Edit Tag
             */
            case EDITAG:
                if(args[0] instanceof Song) {
                    Song song = (Song)args[0];
                    Map<FieldKey, String> parameters = (Map<FieldKey, String>) args[1];
                    TagEditorTask task = new TagEditorTask(context, new TagEditCallbackImpl(this, context));
                    // The tag changes are applied to a one-element list holding only
                    // song.getData(), so exactly one file is written per operation.
                    TagEditorTask.SaveTagsRequest request = new TagEditorTask.SaveTagsRequest(song, Collections.singletonList(song.getData()), parameters, null);
                    task.execute(request);
                }
                break;
            default:
                break;
        }
    }

}
