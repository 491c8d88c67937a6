/*
 * Declares an empty final class with no fields or methods.
 */
package com.obretec.external.shortcut;

public final class ShortcutShellHolder {}
