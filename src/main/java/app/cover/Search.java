/*
 * A Command that carries a task record, a generation number and a completable job. Equality
 * requires all three to match, and the job is compared by its own equals. The hash folds task,
 * generation and job in that order with factor 31.
 */
package app.cover;

import kotlinx.coroutines.CompletableJob;

public final class Search implements Command {
    public final long generation;
    public final CompletableJob job;
    public final TaskRecord task;

    public Search(TaskRecord taskRecord, long generation, CompletableJob job) {
        this.task = taskRecord;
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
            if (this.task.equals(search.task) && this.generation == search.generation && this.job.equals(search.job)) {
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Evaluates as ((task * 31) + generation) * 31 + job, so swapping task and job changes the
        // value.
        return this.job.hashCode() + (this.task.hashCode() * 31 + Long.hashCode(this.generation)) * 31;
    }

    @Override
    public final String toString() {
        // The task is printed under the label record, not task.
        return "Search(record=" + this.task + ", generation=" + this.generation + ", job=" + this.job + ")";
    }
}
