/*
 * A coroutine context element registered under ExceptionHandlerKey. The reflective lookup runs at
 * most once per instance, and its result, found or not, is cached in _preHandler.
 */
package unnamed;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

public final class PreHandlerExceptionHandler
  extends AbstractCoroutineContextElement
  implements ExceptionHandler
{
  /**
   * Holds this while no lookup has happened, then the resolved Method or null. Because null is a
   * valid cached result, this, not null, marks the unset state.
   */
  private volatile Object _preHandler;

  public PreHandlerExceptionHandler()
  {
    super(ExceptionHandlerKey.INSTANCE);
    this._preHandler = this;
  }

  // Forwards the exception to the platform's uncaught-exception pre-handler on API 26 and 27.
  @Override
  public final void handleException(Throwable paramThrowable, CoroutineContext paramCoroutineContext)
    throws IllegalAccessException, InvocationTargetException
  {
    if ((26 <= Build.VERSION.SDK_INT) && (28 > Build.VERSION.SDK_INT)) {
      Object localObject1 = this._preHandler;
      Method localMethod;
      if (localObject1 != this) {
        localMethod = (Method)localObject1;
      } else {
        try
        {
          localMethod = Thread.class.getDeclaredMethod(
            "getUncaughtExceptionPreHandler", new Class[0]);

          // Only a public static method is kept, because it is invoked below with a null receiver.
          if ((!Modifier.isPublic(localMethod.getModifiers())) || (!Modifier.isStatic(localMethod.getModifiers()))) {
            localMethod = null;
          }
        }
        catch (Throwable localThrowable) {
          localMethod = null;
        }
        // The volatile write makes the cached result visible to later calls on any thread.
        this._preHandler = localMethod;
      }
      Thread.UncaughtExceptionHandler localUncaughtExceptionHandler = null;
      // Exceptions thrown by invoke propagate as declared. A null result, or one that is not an
      // UncaughtExceptionHandler, means nothing is forwarded.
      localObject1 = localMethod != null ? localMethod.invoke(null, new Object[0]) : null;

      if ((localObject1 instanceof Thread.UncaughtExceptionHandler)) {
        localUncaughtExceptionHandler = (Thread.UncaughtExceptionHandler)localObject1;
      }

      if (localUncaughtExceptionHandler != null) {
        localUncaughtExceptionHandler.uncaughtException(Thread.currentThread(), paramThrowable);
      }
    }
  }
}
