/*
 * Feedback button handler: pushes the launch count past the prompt point, mails feedback if an
 * address was stored, then closes the dialog.
 */
package com.media.lib;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.rate.dialog.R;

class RateFeedbackListener implements View.OnClickListener
{
	final RateDialogActivity activity;
	
	RateFeedbackListener(RateDialogActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		// countAndPrompt ignores counts above its threshold, so 6 ends prompting for any threshold
		// up to 5.
		activity.editor.putInt(RateDialogActivity.launchCountKey, 6);
		activity.editor.commit();
		SharedPreferences pref = activity.getSharedPreferences(RateDialogActivity.feedbackPrefsName,
				Context.MODE_PRIVATE);
		String email = pref.getString(RateDialogActivity.feedbackEmailKey, null);
		String title = pref.getString(RateDialogActivity.feedbackTitleKey, null);
		if (email != null)
		{
			String subject = "";
			// A null title gives the bare subject, without the ": title" suffix.
			if(title == null)
				subject = activity.getResources().getString(R.string.title_fb_mail3);
			else
				subject = ""+activity.getResources().getString(R.string.title_fb_mail3) +
						": " + title;
			activity.sendFeedback(email, subject);
		}
		activity.finish();
		activity.onClosed();
	}
}
