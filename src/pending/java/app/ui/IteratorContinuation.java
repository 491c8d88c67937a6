/*
 * Saves an m6.c_2 value, an Iterator, an int and a label for the c(this) call on the stored a1.o_2
 * object. l() records the incoming result and re-enters c() with itself.
 */
package app.ui;

import java.util.Iterator;

public final class IteratorContinuation extends n5.c_2 {
   public m6.c_2 L$0;
   public Iterator L$1;
   public int I$0;
   public Object result;
   public int label;
   public final a1.o_2 this$0;

   public IteratorContinuation(a1.o_2 controller, n5.c_2 c2) {
      super(c2);
      this.this$0 = controller;
   }

   @Override
   public final Object l(Object result) {
      this.result = result;
      // flag the continuation as resumed before re-entering the suspend function
      this.label |= Integer.MIN_VALUE;
      return this.this$0.c(this);
   }
}
