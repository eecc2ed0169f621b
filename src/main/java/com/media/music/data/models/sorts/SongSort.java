/*
 * Lists the song sort orders, each holding a string value and an int type, and looks a constant up
 * from either one. getSongSort looks up by type and getSongSortFromValue looks up by string, and
 * they fall back to different constants when the input is unknown.
 */
package com.media.music.data.models.sorts;

public enum SongSort {

    NAME ("Name",1),
    ALBUM ("Album",2),
    ARTIST ("Artist",3),
    DURATION ("Duration",4),
    DATE_MODIFIED ("DateModified",5),
    HIDE_DURATION ("HideByDuration",6),
    ORDER_IN_ALBUM ("TrackNumberInAlbum",7),
    MANUAL ("Manual",0);

    protected String value;
    protected int type;

    SongSort(final String value, final int type) {
        this.value = value;
        this.type = type;
    }

    public String getValue(){
        return value;
    }

    @Override
    public String toString() {
        return value;
    }

    public int getType() {
        return type;
    }

    /**
     * The case numbers must match the type passed in each constructor; any unknown type, such as 9
     * or -1, falls back to MANUAL.
     */
    public static SongSort getSongSort(int type){
        switch (type){

            case 0: {
                return MANUAL;
            }
            case 1: {
                return NAME;
            }
            case 2: {
                return ALBUM;
            }
            case 3: {
                return ARTIST;
            }
            case 4: {
                return DURATION;
            }
            case 5: {
                return DATE_MODIFIED;
            }
            case 6: {
                return HIDE_DURATION;
            }
            case 7: {
                return ORDER_IN_ALBUM;
            }
        }
        return MANUAL;
    }


    /**
     * A null or unmatched string gives NAME, not the MANUAL that getSongSort falls back to.
     * Matching is exact and case-sensitive, so "name" matches nothing and returns NAME only
     * through the default.
     */
    public static SongSort getSongSortFromValue(String s){
        SongSort res = NAME;
        if (s != null){
            if (s.equals(NAME.value)) res = NAME;
            if (s.equals(ALBUM.value)) res = ALBUM;
            if (s.equals(ARTIST.value)) res = ARTIST;
            if (s.equals(DURATION.value)) res = DURATION;
            if (s.equals(DATE_MODIFIED.value)) res = DATE_MODIFIED;
            if (s.equals(HIDE_DURATION.value)) res = HIDE_DURATION;
            if (s.equals(MANUAL.value)) res = MANUAL;
            if (s.equals(ORDER_IN_ALBUM.value)) res = ORDER_IN_ALBUM;
        }
        return res;
    }

}
