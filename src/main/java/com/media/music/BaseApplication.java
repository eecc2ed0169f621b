/*
 * Sets up process-wide state before any component runs: MultiDex on old platforms, vector drawable
 * support, logging turned off, a static context, and the music database. If the preference is set,
 * it also enables the lock screen.
 */
package com.media.music;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;

import com.media.music.database.DatabaseManager;
import com.media.music.prefs.AppPreferences;
import com.media.music.ui.lockscreen.LockScreenManager;
import com.media.music.ui.settings.AlphabetSettings;
import com.utility.DebugLog;

public class BaseApplication extends Application
{

	/**
	 * Null until onCreate runs.
	 */
	public static Context instance;

	@Override
	protected void attachBaseContext(Context base) 
	{
		super.attachBaseContext(base);
		// Runs in attachBaseContext, before onCreate, so classes in secondary dex files can be
		// loaded by the time onCreate sets up the database.
		if (Build.VERSION.SDK_INT <= 21) 
		{
			MultiDex.install(base);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) 
	{
		super.onConfigurationChanged(newConfig);
		AlphabetSettings.wrapContext(this);
	}

	@Override
	public void onCreate()
	{
		super.onCreate();

		if(Build.VERSION.SDK_INT < 20){
			AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
		}

		DebugLog.DEBUG = false;
		instance = this;

		DatabaseManager.getInstance().initialize(getApplicationContext());
		
		if(AppPreferences.isPlayLockscreen(this))
			LockScreenManager.enable(this);

	}

	@Override
	public void onTerminate()
	{
		super.onTerminate();
	}

}
