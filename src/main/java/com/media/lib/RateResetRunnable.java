/*
 * Sets RateManager's in-memory showRate flag again after countAndPrompt clears it on launching the
 * dialog.
 */
package com.media.lib;

class RateResetRunnable implements Runnable 
{

	final RateDialogActivity activity;
	
	RateResetRunnable(RateDialogActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		RateManager.setShowRate(true);
	}
}
