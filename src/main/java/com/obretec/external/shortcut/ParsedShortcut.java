/*
 * Holds one shortcut reference as an immutable value of user id, package name, shortcut id and
 * legacy flag, with equality, hashing and text form that each cover all four fields.
 */
package com.obretec.external.shortcut;

public final class ParsedShortcut {
    public final int userId;
    public final String packageName;
    public final String shortcutId;
    public final boolean legacy;

    public ParsedShortcut(int userId, String packageName, String shortcutId, boolean legacy) {
        this.userId = userId;
        this.packageName = packageName;
        this.shortcutId = shortcutId;
        this.legacy = legacy;
    }

    @Override
    public final boolean equals(Object o) {
        // Returns true at once for the same reference; otherwise every field must match, and a
        // null packageName or shortcutId on this instance makes the call throw.
        if (this != o) {
            if (o instanceof ParsedShortcut) {
                ParsedShortcut other = (ParsedShortcut) o;
                if (userId == other.userId && packageName.equals(other.packageName)
                        && shortcutId.equals(other.shortcutId) && legacy == other.legacy) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Adds each field and then multiplies by 31, so for userId 1 the result is ((31 + package
        // hash) * 31 + shortcut hash) * 31, plus 1231 for legacy true or 1237 for false; overflow
        // wraps silently.
        int result = Integer.hashCode(userId) * 31;
        int withPackage = (result + this.packageName.hashCode()) * 31;
        int withShortcut = (withPackage + shortcutId.hashCode()) * 31;
        return Boolean.hashCode(legacy) + withShortcut;
    }

    @Override
    public final String toString() {
        return "Parsed(userId=" + userId + ", packageName=" + packageName + ", shortcutId=" + shortcutId + ", legacy=" + legacy + ")";
    }
}
