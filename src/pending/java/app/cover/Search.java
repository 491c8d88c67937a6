package app.cover;

import app.search.z0_2;

/**
 * A search command. Two searches that differ only in generation are different values.
 */
public final class Search implements Command {
    public final long generation;
    public final z0_2 job;
    public final TaskRecord record;

    public Search(TaskRecord taskRecord, long generation, z0_2 job) {
        this.record = taskRecord;
        this.generation = generation;
        this.job = job;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof Search)) {
                return false;
            }
            Search search = (Search) obj;
            // Record, generation and job must all match.
            if (this.record.equals(search.record) && this.generation == search.generation && this.job.equals(search.job)) {
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds record, then generation, each with multiplier 31, and adds the job hash last.
        return this.job.hashCode() + s.c_2.b(this.record.hashCode() * 31, 31, this.generation);
    }

    @Override
    public final String toString() {
        return "Search(record=" + this.record + ", generation=" + this.generation + ", job=" + this.job + ")";
    }
}
