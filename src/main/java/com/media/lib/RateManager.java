/*
 * Counts app launches in shared preferences and opens RateDialogActivity once the count reaches a
 * threshold given by the caller. After that the count sits past the threshold and stops changing.
 * storeFeedbackAndPrompt first saves a feedback address and title for the dialog's feedback
 * button. A process-wide showRate flag is cleared when the dialog is launched and set again by
 * RateResetRunnable.
 */
package com.media.lib;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class RateManager 
{
	public static String showRateKey = "PRE_SHARING_IS_SHOW_RATE";
	private static int promptThreshold;
	/**
	 * Kept in memory only, so it starts false in each new process.
	 */
	private static boolean showRate;
	public static int getLaunchCount(Context context) 
	{
		SharedPreferences prefs = context.getApplicationContext()
			.getSharedPreferences(RateDialogActivity.prefsName, Context.MODE_PRIVATE);
		// Returns 0 before the first countAndPrompt call.
		return prefs.getInt(RateDialogActivity.launchCountKey, 0);
	}
	public static void enableShowRate(Context context)
	{
		SharedPreferences.Editor prefs = 
				context.getSharedPreferences("PRE_SHARING_ENABLE_SHOW_RATE", Context.MODE_PRIVATE).edit();
		prefs.putBoolean(showRateKey, true);
		prefs.commit();
	}
	public static boolean countAndPrompt(Context context, int promptThreshold) 
	{
		RateManager.promptThreshold = promptThreshold;
		Context appContext = context.getApplicationContext();
		boolean showed = false;
		SharedPreferences prefs = appContext.getSharedPreferences(RateDialogActivity.prefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		int counting = prefs.getInt(RateDialogActivity.launchCountKey, 0);
		// Example with threshold 3: stored 0, 1 and 2 become 1, 2 and 3 with no dialog. Stored 3
		// becomes 4, opens the dialog and returns true. A stored 4 or more is left alone and
		// returns false.
		if (counting <= promptThreshold) 
		{
			if (counting == promptThreshold) 
			{
				editor.putInt(RateDialogActivity.launchCountKey, promptThreshold + 1);
				setShowRate(false);
				editor.commit();

				Intent intent = new Intent(context, RateDialogActivity.class);
				context.startActivity(intent);
				showed = true;
			} 
			else 
			{
				editor.putInt(RateDialogActivity.launchCountKey, counting + 1);
				editor.commit();
			}
		} 
		return showed;
	}

	public static boolean storeFeedbackAndPrompt(Context context, int promptThreshold, String emailFeedback, String feedbackTitle)
	{
		SharedPreferences prefs = context.getApplicationContext()
				.getSharedPreferences(RateDialogActivity.feedbackPrefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(RateDialogActivity.feedbackPrefsName, true);
		// Storing a null address removes the key, so the feedback button then skips the mail.
		editor.putString(RateDialogActivity.feedbackEmailKey, emailFeedback);
		editor.putString(RateDialogActivity.feedbackTitleKey, feedbackTitle);
		editor.commit();
		return countAndPrompt(context, promptThreshold);
	}

	public static boolean getShowRate() 
	{
		return showRate;
	}

	public static void setShowRate(boolean showRate)
	{
		RateManager.showRate = showRate;
	}
}
