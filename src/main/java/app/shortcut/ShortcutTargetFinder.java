package app.shortcut;

/**
 * Base of SequenceBase; it declares nothing, as SequenceBase adds nothing either.
 */
public abstract class ShortcutTargetFinder {
}
