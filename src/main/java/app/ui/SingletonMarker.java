/*
 * Two stateless FlingEvent markers, told apart only by identity.
 */
package app.ui;

public final class SingletonMarker implements FlingEvent {
    public static final SingletonMarker INSTANCE_A = new SingletonMarker();
    public static final SingletonMarker INSTANCE_B = new SingletonMarker();
}
