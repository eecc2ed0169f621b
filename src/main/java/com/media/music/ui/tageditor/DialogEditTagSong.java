package com.media.music.ui.tageditor;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.ads.AdView;
import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.data.models.Song;
import com.media.music.utils.AdUtils;
import com.utility.UtilsLib;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.jaudiotagger.tag.FieldKey;

/**
 * Edits one song's title, artist, album, year and track number; OK writes them into the file's
 * tags through TagEditorTask, and DialogTagSaveCallback closes the dialog when that is done.
 */
public class DialogEditTagSong extends BaseTagDialog {

    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_artist)
    EditText etArtist;
    @BindView(R.id.et_album)
    EditText etAlbum;
    @BindView(R.id.et_year)
    EditText etYear;
    @BindView(R.id.et_track)
    EditText etTrack;
    @BindView(R.id.ll_banner_bottom)
    LinearLayout llBannerBottom;

    AdView adView;
    /**
     * Reset by DialogAdListener whenever a banner loads or fails.
     */
    int retryCount = 0;
    /**
     * Set by DialogAdListener when a banner click leaves the app.
     */
    boolean pendingSave = false;

    private Song song;

    public static DialogEditTagSong newInstance(Song song) {
        DialogEditTagSong dialog = new DialogEditTagSong();
        dialog.song = song;
        return dialog;
    }

    @Override
    protected int getLayoutResId(Bundle savedInstanceState) {
        return R.layout.dialog_edit_tag_song;
    }

    /**
     * Fills the fields from the song; a year or track of 0 or less shows as empty.
     */
    @Override
    protected void buildDialogContent(Bundle savedInstanceState, View layout) {
        etTitle.setText(song.getTitle());
        etArtist.setText(song.getArtistName());
        etAlbum.setText(song.getAlbumName());
        etYear.setText(song.getYear() > 0 ? String.valueOf(song.getYear()) : "");
        etTrack.setText(song.getTrackNumber() > 0 ? String.valueOf(song.getTrackNumber()) : "");

        if (AdUtils.canShowAds(getContext()) && UtilsLib.isNetworkConnect(getContext())) {
            adView = AdUtils.createBannerAdView(getContext(), getString(R.string.banner_id), new DialogAdListener(this));
            AdUtils.addBannerToContainer(getContext(), llBannerBottom, adView);
        }
    }

    /**
     * The one path edited is the song's own file; empty while there is no song.
     */
    @Override
    protected List<String> getSongPaths() {
        List<String> paths = new ArrayList<>(1);
        if (song != null) {
            paths.add(song.getData());
        }
        return paths;
    }

    @OnClick(R.id.btn_ok)
    void onClickOk() {
        Map<FieldKey, String> fields = new EnumMap<>(FieldKey.class);
        fields.put(FieldKey.TITLE, etTitle.getText().toString().trim());
        fields.put(FieldKey.ARTIST, etArtist.getText().toString().trim());
        fields.put(FieldKey.ALBUM, etAlbum.getText().toString().trim());
        fields.put(FieldKey.YEAR, etYear.getText().toString().trim());
        fields.put(FieldKey.TRACK, etTrack.getText().toString().trim());
        saveTags(song, fields, null, new DialogTagSaveCallback(this));
    }

    @OnClick(R.id.btn_cancel)
    void onClickCancel() {
        dismiss();
    }

    @Override
    public void onDestroyView() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroyView();
    }
}
