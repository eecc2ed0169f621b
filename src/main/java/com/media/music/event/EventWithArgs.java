/*
 * Pairs a background event type with an argument array that is supplied as varargs.
 */
package com.media.music.event;

public class EventWithArgs {
    private final BackgroundEvent type;
    private final Object[] args;

    public EventWithArgs(BackgroundEvent type, Object... args ) {
        this.type = type;
        // The array is kept as passed, so getArgs returns that same array; a call with no extra
        // arguments stores an empty array rather than null.
        this.args = args;
    }

    public Object[] getArgs() {
        return args;
    }

    public BackgroundEvent getType() {
        return type;
    }
}
