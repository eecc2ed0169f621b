/*
 * Keeps the hidden folder paths as one JSON array string in shared preferences, under a single key
 * that all three methods read. Adding and removing each read the whole array, change it in memory
 * and write the whole array back, while reading parses it into a plain list. A missing value
 * counts as the empty array "[]". A null context or folder name makes the method return without
 * reading anything.
 */
package com.media.music.menu;

import android.content.Context;

import com.utility.DebugLog;
import com.utility.SharedPreference;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ExcludedFolders {

    public static void addExcludedFolder(Context context, String folderName) {
        if(context == null || folderName == null)
            return;

        String folderList = SharedPreference.getString(context,"com.jvemedia.audiomusic.mp3player.musicplayerEXCLUDE_FOLDERS", "[]");
        try {
            JSONArray array = new JSONArray(folderList);
            // No duplicate check is made, so adding the same path twice stores it twice. Removal
            // drops every copy at once.
            array.put(folderName);
            SharedPreference.setString(context,"com.jvemedia.audiomusic.mp3player.musicplayerEXCLUDE_FOLDERS", array.toString());
        } catch (JSONException e) {
            DebugLog.loge(e);
        }
    }

    public static void removeExcludedFolder(Context context, String folderName) {
        if(context == null || folderName == null)
            return;

        String folderList = SharedPreference.getString(context,"com.jvemedia.audiomusic.mp3player.musicplayerEXCLUDE_FOLDERS", "[]");
        try {
            JSONArray array = new JSONArray(folderList);
            JSONArray newArray = new JSONArray();
            for (int i = 0; i < array.length(); i++) {
                // Every entry not equal to the name is copied into a fresh array, so all copies go
                // together. For ["/a","/b","/a"] and "/a", the stored result is ["/b"].
                if(!array.get(i).equals(folderName))
                    newArray.put(array.get(i));
            }
            SharedPreference.setString(context,"com.jvemedia.audiomusic.mp3player.musicplayerEXCLUDE_FOLDERS", newArray.toString());
        } catch (JSONException e) {
            DebugLog.loge(e);
        }
    }

    public static List<String> getExcludedFolders(Context context) {
        List<String> list = new ArrayList<>();
        if(context == null)
            return list;

        String folderList = SharedPreference.getString(context,"com.jvemedia.audiomusic.mp3player.musicplayerEXCLUDE_FOLDERS", "[]");
        try {
            // If the stored text is not a valid JSON array, the exception is printed and the empty
            // list is returned.
            JSONArray array = new JSONArray(folderList);
            for (int i = 0; i < array.length(); i++) {
                DebugLog.loge("folder: "+ array.getString(i));
                list.add(array.getString(i));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }
}
