package com.media.music.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;

/**
 * Feedback mail, store rating and sharing of the app's store link.
 */
public class AppShareUtils {

    /**
     * Address that feedback mails go to; the rating prompt stores it for its feedback button too.
     */
    public static final String feedbackTarget = "feedback@example.com";

    private static final String STORE_LINK = "https://play.google.com/store/apps/details?id=";

    public static void sendFeedback(Context context) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + feedbackTarget));
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        if (MusicUtils.isIntentResolvable(context, intent)) {
            context.startActivity(intent);
        }
    }

    public static void rateApp(Context context) {
        // The store app is preferred; without it the store page opens in a browser.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        if (!MusicUtils.isIntentResolvable(context, intent)) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_LINK + context.getPackageName()));
        }
        if (MusicUtils.isIntentResolvable(context, intent)) {
            context.startActivity(intent);
        }
    }

    public static void shareApp(Context context) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        share.putExtra(Intent.EXTRA_TEXT, STORE_LINK + context.getPackageName());
        context.startActivity(Intent.createChooser(share, context.getString(R.string.settings_share)));
    }
}
