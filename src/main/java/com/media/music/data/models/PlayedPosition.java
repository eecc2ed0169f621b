/*
 * Two-long value object that pairs a song id with a timeFinished value and can be passed between
 * Android components as a Parcelable. writeToParcel writes songId and then timeFinished, and the
 * Parcel constructor reads them back in that same order.
 */
package com.media.music.data.models;

import android.os.Parcel;
import android.os.Parcelable;

public class PlayedPosition implements Parcelable {

    private long songId;
    private long timeFinished;

    public static final Creator<PlayedPosition> CREATOR = new Creator<PlayedPosition>() {
        @Override
        public PlayedPosition createFromParcel(Parcel in) {
            return new PlayedPosition(in);
        }

        @Override
        public PlayedPosition[] newArray(int size) {
            return new PlayedPosition[size];
        }
    };

    public PlayedPosition(long songId, long timeFinished) {
        this.songId = songId;
        this.timeFinished = timeFinished;
    }

    public PlayedPosition() {
    }

    /**
     * Reads must follow writeToParcel's order exactly; swapping them would swap the two values
     * with no error raised.
     */
    protected PlayedPosition(Parcel in) {
        songId = in.readLong();
        timeFinished = in.readLong();
    }

    public long getSongId() {
        return songId;
    }


    public long getTimeFinished() {
        return timeFinished;
    }

    public void setSongId(long songId) {
        this.songId = songId;
    }

    public void setTimeFinished(long timeFinished) {
        this.timeFinished = timeFinished;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(songId);
        dest.writeLong(timeFinished);
    }
}
