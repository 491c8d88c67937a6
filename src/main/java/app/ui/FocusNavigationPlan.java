/*
 * Immutable value describing a focus move: a direction, a number of steps and the index to land
 * on. equals checks all three fields, and hashCode mixes the same three.
 */
package app.ui;

import app.hash.HashUtils;

public final class FocusNavigationPlan {
    public final Direction direction;
    public final int stepCount;
    public final int targetIndex;

    public FocusNavigationPlan(Direction direction, int stepCount, int targetIndex) {
        this.direction = direction;
        this.stepCount = stepCount;
        this.targetIndex = targetIndex;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FocusNavigationPlan)) {
            return false;
        }
        FocusNavigationPlan that = (FocusNavigationPlan) other;
        // Direction is compared by reference, not with equals.
        if (this.direction != that.direction) {
            return false;
        }
        if (this.stepCount != that.stepCount) {
            return false;
        }
        return this.targetIndex == that.targetIndex;
    }

    @Override
    public final int hashCode() {
        // Adds the target index to HashUtils.combineInt, applied to the step count and the
        // direction's hash times 31. Only fields that equals also checks go in, so equal plans
        // hash alike.
        return Integer.hashCode(this.targetIndex)
                + HashUtils.combineInt(this.stepCount, this.direction.hashCode() * 31, 31);
    }

    @Override
    public final String toString() {
        return "FocusNavigationPlan(direction=" + this.direction + ", stepCount=" + this.stepCount
                + ", targetIndex=" + this.targetIndex + ")";
    }
}
