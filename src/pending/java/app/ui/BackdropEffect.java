/*
 * Callback whose c(composer, changed) either calls P() on the r0.o_2 instance or obtains a
 * ResetFocusAction and hands it, with a cached ScreenLayouts lambda, to o0.a1_2.d. It reuses the
 * object returned by K() unless a check forces a new one. Branch 0 builds the action with branch 1
 * and cachedLambda23; any other branch uses branch 0 and cachedLambda26. The key, both state
 * values, bounds and onDismiss are all forwarded into a newly built action.
 */
package app.ui;

public final class BackdropEffect implements u5.e_2 {
   public final int branch;
   public final i1.g_2 key;
   public final r0.u0_2 leadingState;
   public final r0.u0_2 trailingState;
   public final DrawerController onDismiss;
   public final r0.u0_2 bounds;

   /**
    * The constructor takes bounds before onDismiss, the reverse of the field order.
    */
   public BackdropEffect(int branch, i1.g_2 key, r0.u0_2 leadingState, r0.u0_2 trailingState, r0.u0_2 bounds, DrawerController onDismiss) {
      this.branch = branch;
      this.key = key;
      this.leadingState = leadingState;
      this.trailingState = trailingState;
      this.onDismiss = onDismiss;
      this.bounds = bounds;
   }

   @Override
   public final Object c(Object composer, Object changed) {
      switch (this.branch) {
            case 0: {
                  r0.o_2 composerImpl = (r0.o_2) composer;
                  // P() is reached only when the low two bits of changed equal 2 and B() returns
                  // true; any other combination goes on to build the content.
                  if ((((Integer) changed).intValue() & 3) == 2 && composerImpl.B()) {
                     composerImpl.P();
                  } else {
                     i1.g_2 key = this.key;
                     boolean keyChanged = composerImpl.h(key);
                     r0.u0_2 leadingState = this.leadingState;
                     // The non-short-circuit | makes the h call and both f calls run even after an
                     // earlier one has returned true.
                     boolean invalid = keyChanged | composerImpl.f(leadingState);
                     r0.u0_2 trailingState = this.trailingState;
                     boolean invalid$iv = invalid | composerImpl.f(trailingState);
                     Object rememberedValue = composerImpl.K();
                     // rebuild the cached action only when its inputs changed
                     if (invalid$iv || rememberedValue == r0.l_2.a) {
                        // bounds and onDismiss take no part in the check, so a change to them
                        // alone keeps the earlier action from K().
                        ResetFocusAction action = new ResetFocusAction(1, key, leadingState, trailingState, this.bounds, this.onDismiss);
                        composerImpl.e0(action);
                        rememberedValue = action;
                     }
                     o0.a1_2.d((u5.a_2) rememberedValue, null, false, null, ScreenLayouts.cachedLambda23, composerImpl, 196608, 30);
                  }
                  return h5.o_2.a;
            }
            default: {
                  r0.o_2 composerImpl = (r0.o_2) composer;
                  if ((((Integer) changed).intValue() & 3) == 2 && composerImpl.B()) {
                     composerImpl.P();
                  } else {
                     i1.g_2 key = this.key;
                     boolean keyChanged = composerImpl.h(key);
                     r0.u0_2 leadingState = this.leadingState;
                     boolean invalid = keyChanged | composerImpl.f(leadingState);
                     r0.u0_2 trailingState = this.trailingState;
                     boolean invalid$iv = invalid | composerImpl.f(trailingState);
                     Object rememberedValue = composerImpl.K();
                     // rebuild the cached action only when its inputs changed
                     if (invalid$iv || rememberedValue == r0.l_2.a) {
                        ResetFocusAction action = new ResetFocusAction(0, key, leadingState, trailingState, this.bounds, this.onDismiss);
                        composerImpl.e0(action);
                        rememberedValue = action;
                     }
                     // The same steps as branch 0, differing only in the branch given to
                     // ResetFocusAction and in the lambda passed on.
                     o0.a1_2.d((u5.a_2) rememberedValue, null, false, null, ScreenLayouts.cachedLambda26, composerImpl, 196608, 30);
                  }
                  return h5.o_2.a;
            }
      }
   }
}
