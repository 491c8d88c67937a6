/*
 * Saves two Object slots, a NodeEntry and a label for the B(null, null, this) call on the stored
 * a1.o_2 object. l() records the incoming result and re-enters B() with itself.
 */
package app.ui;

public final class NodeContinuation extends n5.c_2 {
   public Object L$0;
   public NodeEntry L$1;
   public Object L$2;
   public Object result;
   public int label;
   public final a1.o_2 this$0;

   public NodeContinuation(a1.o_2 controller, n5.c_2 c2) {
      super(c2);
      this.this$0 = controller;
   }

   @Override
   public final Object l(Object result) {
      this.result = result;
      // flag the continuation as resumed before re-entering the suspend function
      this.label |= Integer.MIN_VALUE;
      return this.this$0.B(null, null, this);
   }
}
