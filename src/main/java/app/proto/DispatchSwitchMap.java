/*
 * Maps the ordinal of each listed MethodToInvoke constant to a fixed code from 1 to 7, giving
 * codes that do not depend on where a constant sits in the library's enum. The array is sized to
 * the enum, and any constant not listed keeps the code 0.
 */
package app.proto;

import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;

public abstract class DispatchSwitchMap {

  public static final int[] switchMap = new int[MethodToInvoke.values().length];

  static {
    // Each entry has its own try, so a constant missing from the loaded library raises
    // NoSuchFieldError for just that slot, which stays 0, while the later entries are still
    // filled.
    try {
      switchMap[MethodToInvoke.NEW_MUTABLE_INSTANCE.ordinal()] = 1;
    } catch (NoSuchFieldError ignored) {
    }

    try {
      switchMap[MethodToInvoke.NEW_BUILDER.ordinal()] = 2;
    } catch (NoSuchFieldError ignored) {
    }

    try {
      switchMap[MethodToInvoke.BUILD_MESSAGE_INFO.ordinal()] = 3;
    } catch (NoSuchFieldError ignored) {
    }

    try {
      switchMap[MethodToInvoke.GET_DEFAULT_INSTANCE.ordinal()] = 4;
    } catch (NoSuchFieldError ignored) {
    }

    try {
      switchMap[MethodToInvoke.GET_PARSER.ordinal()] = 5;
    } catch (NoSuchFieldError ignored) {
    }

    try {
      switchMap[MethodToInvoke.GET_MEMOIZED_IS_INITIALIZED.ordinal()] = 6;
    } catch (NoSuchFieldError ignored) {
    }

    try {
      switchMap[MethodToInvoke.SET_MEMOIZED_IS_INITIALIZED.ordinal()] = 7;
    } catch (NoSuchFieldError ignored) {
    }

  }


}
