/*
 * Empty abstract subtype of ShortcutTargetFinder that adds no members.
 */
package app.sequence;

import app.shortcut.ShortcutTargetFinder;

public abstract class SequenceBase extends ShortcutTargetFinder {
}
