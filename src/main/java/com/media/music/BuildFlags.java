package com.media.music;

/**
 * Build switches: proBuild picks the storage folder name, and testAds is passed to the crop
 * screen.
 */
public final class BuildFlags
{
	public static final boolean proBuild = Boolean.parseBoolean("false");

	public static final boolean featureEnabled = Boolean.parseBoolean("true");

	public static final boolean testAds = Boolean.parseBoolean("false");
}
