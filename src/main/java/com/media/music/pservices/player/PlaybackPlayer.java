/*
 * Declares a player contract: loading a path, starting, pausing, seeking, stopping and reporting
 * state, plus a listener that is told when playback starts or stops.
 */
package com.media.music.pservices.player;

public interface PlaybackPlayer {

    void addListener(PlayerListener listener);

    void setDataSource(final String path);

    boolean setVolume(float vol);

    int getDuration();

    int position();

    boolean start();

    void stop();

    boolean open(final String path);

    void reset();

    int getAudioSessionId();

    boolean isInitialized();

    boolean isPlaying();

    int setCurrentPosition(final int whereto);

    boolean pause();


    interface PlayerListener {

        void onStarted();

        void onStopped();

    }
}
