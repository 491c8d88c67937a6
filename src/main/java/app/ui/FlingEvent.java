package app.ui;

/** An event on the fling channel: a drag, its end, or one of the markers. */
public interface FlingEvent {
}
