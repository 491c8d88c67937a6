/*
 * Immutable value holding a current game index, a target game index and a float progress. equals,
 * hashCode and toString cover all three fields, so instances compare and hash by content.
 */
package app.ui;

public final class FocusGalleryBackdropState {
   public final int currentGameIndex;
   public final int targetGameIndex;
   public final float progress;

   /**
    * The argument order puts progress before targetGameIndex, unlike the field order, so callers
    * must pass the float second and the target index last.
    */
   public FocusGalleryBackdropState(int currentGameIndex, float progress, int targetGameIndex) {
      this.currentGameIndex = currentGameIndex;
      this.targetGameIndex = targetGameIndex;
      this.progress = progress;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof FocusGalleryBackdropState)) {
         return false;
      }
      FocusGalleryBackdropState state = (FocusGalleryBackdropState) other;
      if (currentGameIndex != state.currentGameIndex) {
         return false;
      }
      if (targetGameIndex != state.targetGameIndex) {
         return false;
      }
      // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, which keeps
      // equals in line with Float.hashCode used in hashCode.
      return Float.compare(progress, state.progress) == 0;
   }

   @Override
   public final int hashCode() {
      int result = Integer.hashCode(this.currentGameIndex) * 31;
      int combined = app.hash.HashUtils.combineInt(targetGameIndex, result, 31);
      return Float.hashCode(progress) + combined;
   }

   @Override
   public final String toString() {
      return "FocusGalleryBackdropState(currentGameIndex=" + currentGameIndex + ", targetGameIndex=" + targetGameIndex + ", progress=" + progress + ")";
   }
}
