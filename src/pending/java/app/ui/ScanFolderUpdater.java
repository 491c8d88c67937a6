/*
 * Four variants, chosen by branch, that write the outcome held in input into viewModel.state: an
 * app picker list (0), an external shortcut picker list with a permission status (1), an
 * UndoScanRootRemoval or error (2), and a confirmation or error message (3). input is either the
 * success value or an h5.j_2; in the second case h5.k.a(input) yields the Throwable whose message
 * is shown. c() makes a fresh copy through j() and runs its l() at once. l() builds a new UiState
 * from the current value and passes it to h(null, ...) on the state flow.
 */
package app.ui;

import com.obretec.external.shortcut.ShortcutPermissionStatus;
import java.util.List;

public final class ScanFolderUpdater extends n5.i_2 implements u5.e_2 {
   public final int branch;
   public final LibraryViewModel viewModel;
   public final Object input;

   /**
    * completion is passed to the superclass together with 2; branch only selects the case in c(),
    * j() and l().
    */
   public ScanFolderUpdater(LibraryViewModel viewModel, Object input, l5.c_2 completion, int branch) {
      super(2, completion);
      this.branch = branch;
      this.viewModel = viewModel;
      this.input = input;
   }

   @Override
   public final Object c(Object scope, Object completion) {
      int branch = this.branch;
      e6.x_2 coroutineScope = (e6.x_2) scope;
      l5.c_2 continuation = (l5.c_2) completion;
      switch (branch) {
            case 0: {
                  // All four cases do the same thing. j() makes a new instance for completion and
                  // l(unit) runs on that copy, so this instance only serves as a template. The
                  // value l() returns is discarded, and unit is returned.
                  ScanFolderUpdater updater = (ScanFolderUpdater) this.j(coroutineScope, continuation);
                  h5.o_2 unit = h5.o_2.a;
                  updater.l(unit);
                  return unit;
            }
            case 1: {
                  ScanFolderUpdater updater = (ScanFolderUpdater) this.j(coroutineScope, continuation);
                  h5.o_2 unit = h5.o_2.a;
                  updater.l(unit);
                  return unit;
            }
            case 2: {
                  ScanFolderUpdater updater = (ScanFolderUpdater) this.j(coroutineScope, continuation);
                  h5.o_2 unit = h5.o_2.a;
                  updater.l(unit);
                  return unit;
            }
            default: {
                  ScanFolderUpdater updater = (ScanFolderUpdater) this.j(coroutineScope, continuation);
                  h5.o_2 unit = h5.o_2.a;
                  updater.l(unit);
                  return unit;
            }
      }
   }

   @Override
   public final l5.c_2 j(Object value, l5.c_2 completion) {
      // The new instance carries the same viewModel, input and branch with the given completion;
      // the value argument does not enter it.
      switch (this.branch) {
            case 0: {
                  Object input = this.input;
                  return new ScanFolderUpdater(this.viewModel, input, completion, 0);
            }
            case 1: {
                  Object input = this.input;
                  return new ScanFolderUpdater(this.viewModel, input, completion, 1);
            }
            case 2: {
                  Object input = this.input;
                  return new ScanFolderUpdater(this.viewModel, input, completion, 2);
            }
            default: {
                  Object input = this.input;
                  return new ScanFolderUpdater(this.viewModel, input, completion, 3);
            }
      }
   }

   @Override
   public final Object l(Object result) {
      int branch = this.branch;
      // emptyList replaces the list whenever input is an h5.j_2, so the picker UI never receives
      // the h5.j_2 itself.
      Object emptyList = i5.v_2.d;
      h5.o_2 unit = h5.o_2.a;
      Object input = this.input;
      LibraryViewModel viewModel = this.viewModel;
      switch (branch) {
            case 0: {
                  m5.a_2 marker = m5.a_2.COROUTINE_SUSPENDED;
                  x4.o_2.U(result);
                  // The update runs only while androidAppPicker is non-null; if it is null when
                  // l() runs, the state is left as it is.
                  if (((UiState) viewModel.state.getValue()).androidAppPicker != null) {
                     h6.f0_2 stateFlow = viewModel.state;
                     Throwable error;
                     // a failed load shows an empty list together with the error message
                     UiState updated = UiState.copy$default((UiState) stateFlow.getValue(), null, null, null, null, null, null, null, null, null,
                           new AndroidAppPickerUi((List) (!(input instanceof h5.j_2) ? input : emptyList), false,
                           (error = h5.k.a(input)) != null ? error.getMessage() : null), null, null, null, null, false, null,
                           null, null, null, null, null, null, null, false, null, null, null, null, 0, null, false,
                           null, 0, 0, null, -513, 7);
                     // The new AndroidAppPickerUi gets false as its second argument in both the
                     // success and the failure case.
                     stateFlow.h(null, updated);
                  }

                  return unit;
            }
            case 1: {
                  m5.a_2 marker = m5.a_2.COROUTINE_SUSPENDED;
                  x4.o_2.U(result);
                  h6.f0_2 stateFlow = viewModel.state;
                  // The same guard as branch 0, here on externalShortcutPicker.
                  if (((UiState) stateFlow.getValue()).externalShortcutPicker != null) {
                     UiState previous = (UiState) stateFlow.getValue();
                     Throwable error;
                     ExternalShortcutPickerUi uiState = new ExternalShortcutPickerUi((List) (!(input instanceof h5.j_2) ? input : emptyList),
                           (error = h5.k.a(input)) != null ? error.getMessage() : null, 2);
                     // h5.k.a(input) is called again here to choose the permission status,
                     // separately from the message above.
                     Throwable failure = h5.k.a(input);
                     String message;
                     ShortcutPermissionStatus status;
                     // A failure whose message passes the c6.n_2.k0 check against the fixed shell
                     // text forces SYSTEM_PERMISSION_MISSING. Success, a null message or any other
                     // failure falls back to the Shizuku manager's current status.
                     if (failure != null && (message = failure.getMessage()) != null
                           && c6.n_2.k0(message, "shell 读取桌面快捷方式", false)) {
                        status = ShortcutPermissionStatus.SYSTEM_PERMISSION_MISSING;
                     } else {
                        status = viewModel.getShizukuManager().getStatus();
                     }
                     UiState updated = UiState.copy$default(previous, null, null, null, null, null, null, null, null, null, null, uiState, status, null,
                           null, false, null, null, null, null, null, null, null, null, false, null, null, null,
                           null, 0, null, false, null, 0, 0, null, -3073, 7);
                     stateFlow.h(null, updated);
                  }

                  return unit;
            }
            case 2: {
                  m5.a_2 marker = m5.a_2.COROUTINE_SUSPENDED;
                  x4.o_2.U(result);
                  h6.f0_2 stateFlow = viewModel.state;
                  // Unlike branches 0 and 1, this branch and the next write the state on every
                  // run, with no picker guard.
                  boolean failed = input instanceof h5.j_2;
                  UiState updated;
                  if (!failed) {
                     // On success, input is cast to UndoScanRootRemoval and placed in the new
                     // state.
                     updated = UiState.copy$default((UiState) stateFlow.getValue(), null, null, null, null, null, null, null, null, null, null, null,
                           null, null, (UndoScanRootRemoval) (failed ? null : input), false, null, null, null, null, null, null, null, null,
                           false, null, null, null, null, 0, null, false, null, 0, 0, null, -139265, 7);
                  } else {
                     UiState current = (UiState) stateFlow.getValue();
                     Throwable error = h5.k.a(input);
                     String message;
                     // The fixed fallback text is used when there is no Throwable or its message
                     // is null. For example, a failure with the message "disk busy" shows "disk
                     // busy".
                     if (error == null || (message = error.getMessage()) == null) {
                        message = "移除扫描目录失败";
                     }
                     updated = UiState.copy$default(current, null, null, null, null, null, null, null, null, null, null, null, null, null,
                           null, false, null, null, message, null, null, null, null, null, false, null, null, null,
                           null, 0, null, false, null, 0, 0, null, -131073, 7);
                  }

                  stateFlow.h(null, updated);
                  return unit;
            }
            default: {
                  m5.a_2 marker = m5.a_2.COROUTINE_SUSPENDED;
                  x4.o_2.U(result);
                  h6.f0_2 stateFlow = viewModel.state;
                  UiState updated;
                  if (!(input instanceof h5.j_2)) {
                     // Success shows a fixed confirmation text in the same message argument that
                     // the failure path fills.
                     updated = UiState.copy$default((UiState) stateFlow.getValue(), null, null, null, null, null, null, null, null, null, null, null,
                           null, null, null, false, null, null, "已恢复扫描目录", null,
                           null, null, null, null, false, null, null, null, null, 0, null, false, null, 0, 0, null,
                           -139265, 7);
                  } else {
                     UiState current = (UiState) stateFlow.getValue();
                     Throwable error = h5.k.a(input);
                     String message;
                     // The same fallback rule as branch 2, with its own fixed text.
                     if (error == null || (message = error.getMessage()) == null) {
                        message = "恢复扫描目录失败";
                     }
                     updated = UiState.copy$default(current, null, null, null, null, null, null, null, null, null, null, null, null, null,
                           null, false, null, null, message, null, null, null, null, null, false, null, null, null,
                           null, 0, null, false, null, 0, 0, null, -131073, 7);
                  }

                  // Written for both success and failure.
                  stateFlow.h(null, updated);
                  return unit;
            }
      }
   }
}
