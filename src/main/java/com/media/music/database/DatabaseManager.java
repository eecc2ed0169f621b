/*
 * Process-wide singleton holding the greenDAO database for the music library. initialize opens
 * "local-music-db" through an upgrade helper and creates a session and the GreenDAOHelper that
 * callers reach through getDaoHelper. It also builds external-storage folder paths for cover
 * photos and lyrics, and copies ad and label settings into static fields of UCropActivity. release
 * closes what initialize opened and nulls the context, which is the only thing isInitialized
 * checks.
 */
package com.media.music.database;

import android.content.Context;
import android.os.Environment;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.BuildFlags;
import com.media.music.data.local.dao.DatabaseUpgradeHelper;
import com.media.music.data.local.dao.GreenDAOHelper;
import com.media.music.data.models.DaoMaster;
import com.media.music.data.models.DaoSession;
import com.media.music.utils.AdUtils;
import com.yalantis.ucrop.UCropActivity;

import org.greenrobot.greendao.database.Database;

import java.io.File;

public class DatabaseManager
{
    /**
     * Created on the first getInstance call and kept for the rest of the process.
     */
    private static DatabaseManager instance;

    private Context context;
    private DatabaseUpgradeHelper upgradeHelper;
    private Database writableDb;
    private DaoSession session;
    private GreenDAOHelper daoHelper;
	private StringBuilder coverPhotoPath = null;
	private StringBuilder lyricsPath = null;
	/**
	 * With proBuild false this is "CBlueMusicPlayer", so cover photos go to <external
	 * storage>/CBlueMusicPlayer/coverphoto.
	 */
	public static final String appFolder = BuildFlags.proBuild? "CMusicPlayerPro": "CBlueMusicPlayer";
	
    public static DatabaseManager getInstance()
    {
        if(instance == null)
            instance = new DatabaseManager();
        return instance;
    }

    public void initialize(Context context)
    {
    	// Releasing first lets initialize run again: the previous database is closed before a new
    	// one is opened.
    	release();
    	
    	this.context = context;
    	
    	upgradeHelper = new DatabaseUpgradeHelper(context.getApplicationContext(), "local-music-db");
        writableDb = upgradeHelper.getWritableDb();
        session = new DaoMaster(writableDb).newSession();
        daoHelper = new GreenDAOHelper(context.getApplicationContext(), session);
        
        coverPhotoPath = new StringBuilder();
        coverPhotoPath.append(Environment.getExternalStorageDirectory() + File.separator + appFolder +
        		File.separator + "coverphoto");
        
        lyricsPath = new StringBuilder();
        lyricsPath.append(Environment.getExternalStorageDirectory() + File.separator + appFolder +
        		File.separator + "lyrics");
        
        // These are static fields, so the values apply to every crop screen opened afterwards.
        UCropActivity.banner_id = context.getString(R.string.banner_single_acts);
		UCropActivity.canShowAds = AdUtils.canShowAds(context);
		UCropActivity.testAds = BuildFlags.testAds;
		
		UCropActivity.editTextTitle = context.getString(R.string.edit_intent);
		UCropActivity.rotatetxt = context.getString(R.string.rotate_txt);
		UCropActivity.zoomtxt = context.getString(R.string.zoom_txt);
    }
    
    public StringBuilder getCoverPhotoPath() {
    	// Builds the path on demand when called before initialize. The same builder is returned
    	// each time, so appending to it changes the stored path.
    	if(coverPhotoPath == null)
    	{
    		coverPhotoPath = new StringBuilder();
            coverPhotoPath.append(Environment.getExternalStorageDirectory() + File.separator + appFolder +
            		File.separator + "coverphoto");
    	}
		return coverPhotoPath;
	}
    
    public StringBuilder getLyricsPath() {
    	if(lyricsPath == null)
    	{
    		lyricsPath = new StringBuilder();
            lyricsPath.append(Environment.getExternalStorageDirectory() + File.separator + appFolder +
            		File.separator + "lyrics");
    	}
		return lyricsPath;
	}

    public GreenDAOHelper getDaoHelper()
    {
        return daoHelper;
    }

    public boolean isInitialized()
    {
    	// Tracks initialize and release through context alone.
    	if(context != null)
    		return true;
    	return false;
    }
        
    public void release()
    {
    	// Does nothing when not initialized. The path builders are kept, and getDaoHelper returns
    	// null afterwards.
    	if(context != null)
    	{
    		context = null;
    		if(upgradeHelper != null)
    		{
    			upgradeHelper.close();
    			upgradeHelper = null;
    		}
    		if(session != null) 
    		{
				session.clear();
				session = null;
			}
    		if(writableDb != null)
    		{
    			writableDb.close();
    			writableDb = null;
    		}
    		
    		daoHelper = null;
    	}
    }

}
