/*
 * Stand-in for the DecoView library's DecoEvent, which no registry serves: only the members this
 * app calls.
 */
package com.hookedonplay.decoviewlib.events;

/**
 * A timed change to a {@link com.hookedonplay.decoviewlib.DecoView}: show or hide series, or move
 * one series to a new value. Built with {@link Builder}.
 */
public class DecoEvent {

    public enum EventType {
        /** Shows (or hides) the series: one with {@code setIndex}, else all of them. */
        EVENT_SHOW,
        /** Moves one series to {@code endPosition}. */
        EVENT_MOVE
    }

    /** Duration used when none is set. */
    public static final long DEFAULT_DURATION = 1000;

    private final EventType eventType;
    private final boolean show;
    private final float endPosition;
    private final int index;
    private final long delay;
    private final long duration;

    private DecoEvent(Builder builder) {
        eventType = builder.eventType;
        show = builder.show;
        endPosition = builder.endPosition;
        index = builder.index;
        delay = builder.delay;
        duration = builder.duration;
    }

    public EventType getEventType() {
        return eventType;
    }

    /** For EVENT_SHOW: true shows, false hides. */
    public boolean getShow() {
        return show;
    }

    /** For EVENT_MOVE: the value to move to. */
    public float getEndPosition() {
        return endPosition;
    }

    /** Series index, or -1 for all series. */
    public int getIndex() {
        return index;
    }

    public long getDelay() {
        return delay;
    }

    public long getDuration() {
        return duration;
    }

    public static class Builder {
        private final EventType eventType;
        private final boolean show;
        private final float endPosition;
        private int index = -1;
        private long delay = 0;
        private long duration = DEFAULT_DURATION;

        public Builder(EventType eventType, boolean show) {
            this.eventType = eventType;
            this.show = show;
            this.endPosition = 0f;
        }

        public Builder(float endPosition) {
            this.eventType = EventType.EVENT_MOVE;
            this.show = true;
            this.endPosition = endPosition;
        }

        public Builder setIndex(int index) {
            this.index = index;
            return this;
        }

        public Builder setDelay(long delay) {
            this.delay = delay;
            return this;
        }

        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public DecoEvent build() {
            return new DecoEvent(this);
        }
    }
}
