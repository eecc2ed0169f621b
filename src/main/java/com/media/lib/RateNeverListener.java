/*
 * Never button: clears the show-dialog flag, sets the count to -5 and closes.
 */
package com.media.lib;

import android.view.View;

class RateNeverListener implements View.OnClickListener
{
	final RateDialogActivity activity;
	
	RateNeverListener(RateDialogActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.editor.putBoolean(RateDialogActivity.showDialogKey, false);
		// countAndPrompt climbs from here, reaching threshold t after t + 5 more calls.
		activity.editor.putInt(RateDialogActivity.launchCountKey, -5);
		activity.editor.commit();
		activity.finish();
		activity.onClosed();
	}
}
