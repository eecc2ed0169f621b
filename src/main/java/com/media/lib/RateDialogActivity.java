package com.media.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.rate.dialog.R;

/**
 * Dialog-style screen that asks the user to rate the app. "Rate" opens the store page, "Feedback"
 * mails the stored feedback address and "Never" stops the prompt; each closes the screen and then
 * turns RateManager's show-rate flag back on.
 */
public class RateDialogActivity extends Activity
{
	public static final String prefsName = "PRE_SHARING_RATE_DIALOG";
	public static final String launchCountKey = "PRE_SHARING_LAUNCH_COUNT";
	public static final String showDialogKey = "PRE_SHARING_SHOW_RATE_DIALOG";
	public static final String feedbackPrefsName = "PRE_SHARING_FEEDBACK";
	public static final String feedbackEmailKey = "PRE_SHARING_FEEDBACK_EMAIL";
	public static final String feedbackTitleKey = "PRE_SHARING_FEEDBACK_TITLE";

	/**
	 * Editor of the prefsName preferences, where the launch counter is kept.
	 */
	SharedPreferences.Editor editor;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rate_dialog);
		setFinishOnTouchOutside(false);
		editor = getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
		findViewById(R.id.btn_rate_now).setOnClickListener(new RateNowListener());
		findViewById(R.id.btn_rate_feedback).setOnClickListener(new RateFeedbackListener(this));
		findViewById(R.id.btn_rate_never).setOnClickListener(new RateNeverListener(this));
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		onClosed();
	}

	/**
	 * Opens the user's mail app with the address and subject filled in.
	 */
	void sendFeedback(String email, String subject)
	{
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null));
		intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		try
		{
			startActivity(Intent.createChooser(intent, subject));
		}
		catch (ActivityNotFoundException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Lets a caller waiting on RateManager.getShowRate go on once the dialog is gone.
	 */
	void onClosed()
	{
		new Handler().post(new RateResetRunnable(this));
	}

	private class RateNowListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			// A rated app is not asked again.
			editor.putBoolean(showDialogKey, false);
			editor.putInt(launchCountKey, 6);
			editor.commit();
			try
			{
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
			}
			catch (ActivityNotFoundException e)
			{
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
			}
			finish();
			onClosed();
		}
	}
}
