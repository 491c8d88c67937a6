/*
 * Immutable grouping of a title with a list of tasks. Equality and hashing delegate to the title
 * string and the ArrayList, so two sections match when their titles match and their lists hold
 * equal elements in the same order.
 */
package app.cover;

import java.util.ArrayList;

public final class Section {
    public final ArrayList tasks;
    public final String title;

    public Section(ArrayList tasks, String title) {
        this.title = title;
        this.tasks = tasks;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof Section)) {
                return false;
            }
            Section section = (Section) obj;
            if (this.title.equals(section.title) && this.tasks.equals(section.tasks)) {
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hash is the title's hash times 31 plus the list's hash.
        return this.tasks.hashCode() + (this.title.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Section(title=" + this.title + ", tasks=" + this.tasks + ")";
    }
}
