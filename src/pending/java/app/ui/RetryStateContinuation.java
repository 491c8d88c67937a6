package app.ui;

/**
 * Continuation for ListScope.process. L$0 keeps the e6.m1_2 value across a suspension.
 */
public final class RetryStateContinuation extends n5.c_2 {
   public e6.m1_2 L$0;
   public Object result;
   public int label;
   public final ListScope this$0;

   public RetryStateContinuation(ListScope scope, n5.c_2 c2) {
      super(c2);
      this.this$0 = scope;
   }

   @Override
   public final Object l(Object result) {
      this.result = result;
      // flag the continuation as resumed before re-entering the suspend function
      this.label |= Integer.MIN_VALUE;
      // Resumes by calling process again with this continuation as its only argument.
      return this.this$0.process(this);
   }
}
