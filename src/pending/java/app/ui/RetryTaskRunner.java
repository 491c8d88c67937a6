/*
 * a() takes one of two paths by branch. Branch 0 applies a new range to an ItemListController's
 * state. Any other branch calls l(streamId, errorCode) on the z field of a w6.o_2 object and
 * passes an IOException from that call to b(). Both paths return h5.o_2.a.
 */
package app.ui;

import java.io.IOException;
import java.util.List;

public final class RetryTaskRunner implements u5.a_2 {
   public final int branch;
   public final Object owner;
   public final int streamId;
   public final Object payload;

   /**
    * streamId comes first and branch second in the argument list.
    */
   public RetryTaskRunner(int streamId, int branch, Object owner, Object payload) {
      this.branch = branch;
      this.owner = owner;
      this.streamId = streamId;
      this.payload = payload;
   }

   @Override
   public final Object a() {
      switch (this.branch) {
            case 0: {
                  ItemListController owner = (ItemListController) this.owner;
                  int size = ((List) this.payload).size();
                  ItemListState state = owner.state;
                  ItemRange range = ScreenLayouts.createRange(state.source, this.streamId, size);
                  // A null range leaves updateCount unchanged and skips applyRange. Otherwise the
                  // count rises by one before applyRange(size, range) runs.
                  if (range != null) {
                     state.updateCount += 1L;
                     owner.applyRange(size, range);
                  }
                  return h5.o_2.a;
            }
            default: {
                  w6.o_2 connection = (w6.o_2) this.owner;
                  int streamId = this.streamId;
                  w6.b_2 errorCode = (w6.b_2) this.payload;
                  try {
                     // lets the compiler accept the IOException catch below
                     if (false) {
                        throw (IOException) null;
                     }
                     connection.z.l(streamId, errorCode);
                  } catch (IOException e) {
                     w6.b_2 protocolError = w6.b_2.PROTOCOL_ERROR;
                     // The caught exception is passed on along with PROTOCOL_ERROR in both code
                     // arguments.
                     connection.b(protocolError, protocolError, e);
                  }
                  return h5.o_2.a;
            }
      }
   }
}
