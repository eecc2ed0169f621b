/*
 * Shows the exit confirmation dialog. onCreateView inflates the layout and binds views through
 * ButterKnife, onViewCreated adds the shared exit banner when ads are allowed, and onResume sizes
 * the window to wrap its content, centred. The remove-notification checkbox is made visible only
 * when playback is stopped and a notification exists. The exit button removes that notification
 * only if the box is ticked and playback is still stopped, then asks the host activity to finish
 * after a delay. The never-show-again box writes its state to a shared preference on every change.
 */
package com.media.music.ui.main;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.pservices.MusicPlayer;
import com.media.music.ui.base.BaseActivity;
import com.media.music.utils.AdHolder;
import com.media.music.utils.AdUtils;
import com.utility.SharedPreference;

public class DialogExitFragment extends DialogFragment {
    private Unbinder unbinder;
    @BindView(R.id.ll_ads_container_exit)
    RelativeLayout llAdsContainerExit;
    @BindView(R.id.cb_remove_notification)
    CheckBox cbRemoveNotify;

    /**
     * The bundle is empty, so the fragment carries no state of its own across recreation.
     */
    public static DialogExitFragment newInstance() {
        Bundle args = new Bundle();

        DialogExitFragment fragment = new DialogExitFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.dialog_exit_app, container, false);
        // The title feature is requested while the view is inflated, before the dialog shows its
        // content, so the dialog appears with no title bar.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        unbinder = ButterKnife.bind(this, view);
        // Otherwise the checkbox keeps the visibility the layout gives it; a ticked box is
        // honoured later only if playback is still stopped at exit.
        if (!MusicPlayer.isPlaying() && MusicPlayer.hasNotification()) cbRemoveNotify.setVisibility(View.VISIBLE);
        return view;
    }

    @OnClick(R.id.tv_cancel)
    void onCancel() {
        getDialog().dismiss();
    }

    @OnClick(R.id.tv_exit)
    void onExitApp() {
        // Playback state is checked again because it can change while the dialog is open.
        if (cbRemoveNotify.isChecked() && !MusicPlayer.isPlaying())
            MusicPlayer.removeNotification();
        ((BaseActivity) getActivity()).finishAfterDelay();
        getDialog().dismiss();
    }

    @OnCheckedChanged(R.id.cb_never_show_again)
    void onCheckedChanged(boolean isChecked) {
        SharedPreference.setBoolean(getContext(), ".EXIT_APP_PREF", isChecked);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and listeners once the view is gone; unbinder is assigned
        // only in onCreateView, so this relies on that having run.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // Copying the current attributes first means only width, height and gravity change, and
        // this is reapplied on every resume.
        params.copyFrom(getDialog().getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        getDialog().getWindow().setAttributes(params);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The banner comes from AdHolder.exitDialogBanner, which MainActivity.loadExitDialogBanner
        // fills; it can still be null if that load never ran or had no network.
        if (AdUtils.canShowAds(getContext())) {
            AdUtils.addBannerToContainer(getContext(), llAdsContainerExit, AdHolder.exitDialogBanner);
        }
    }
}
