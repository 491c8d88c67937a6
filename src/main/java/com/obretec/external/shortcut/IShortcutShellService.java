package com.obretec.external.shortcut;

/**
 * The AIDL interface of the shell-side shortcut service (descriptor
 * "com.obretec.external.shortcut.IShortcutShellService"). Its methods are declared in
 * ShortcutShellService; Stub is ShortcutShellServiceStub, and asInterface hands remote binders to
 * ShortcutShellServiceProxy.
 */
public interface IShortcutShellService extends ShortcutShellService {
  abstract class Stub extends ShortcutShellServiceStub implements IShortcutShellService {}
}
