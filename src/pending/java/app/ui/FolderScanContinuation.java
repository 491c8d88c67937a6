/*
 * Stores saved values L$0 to L$2, the latest result and a label for the a(null, null, this) call
 * on the stored a1.o_2 object. l() records the result and re-enters a() with itself.
 */
package app.ui;

public final class FolderScanContinuation extends n5.c_2 {
   public Object L$0;
   public u5.c_2 L$1;
   public m6.c_2 L$2;
   public Object result;
   public int label;
   public final a1.o_2 this$0;

   public FolderScanContinuation(a1.o_2 controller, n5.c_2 c2) {
      super(c2);
      this.this$0 = controller;
   }

   @Override
   public final Object l(Object result) {
      this.result = result;
      // flag the continuation as resumed before re-entering the suspend function
      this.label |= Integer.MIN_VALUE;
      return this.this$0.a(null, null, this);
   }
}
