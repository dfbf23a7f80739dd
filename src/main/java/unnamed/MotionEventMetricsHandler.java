/*
 * Calls a method found by reflection and copies the values it returns into a shared report message
 * held by a bridge. The `mode` set by the constructor picks the path. Mode 0 passes a request
 * kind, an Android `Context` and a flag, then stores up to four long results. Mode 1 passes a
 * `MotionEvent` and `DisplayMetrics` and builds a `TouchMetrics` message from nine optional
 * results. It then calls a second looked-up method for five more values and adds tracker counts,
 * density-scaled distances and per-point coordinates. Every write to the shared message happens
 * while holding the lock on the bridge, and each setter is preceded by `ensureMutable`.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import java.lang.reflect.Method;
import java.util.Map;

public final class MotionEventMetricsHandler extends BaseInvocationHandler {
    /**
     * Selects the path in `handleInvocation`: 0 takes the request branch, and any other value
     * (only 1 is set here) takes the touch branch.
     */
    public final int mode;
    /**
     * Holds a `RequestMode` in mode 0 and a `Connection` in mode 1, and is cast back to match; the
     * mode 1 `Connection` is later used to find the second method.
     */
    public final Object config;
    /**
     * Holds a `Context` in mode 0 and `DisplayMetrics` in mode 1; the touch branch divides by its
     * density, so it may be null only where guarded.
     */
    public final Object display;
    /**
     * Keys read from it: "up" in mode 0; "nv" (`MotionEvent`), "oe" (`TouchTracker`) and "ro"
     * (`TouchPoint` array) in mode 1.
     */
    public final Map extras;

    /**
     * Builds the touch-path handler; the two strings and `factory.get(123)` go to the base class
     * unchanged, and the same `Connection` is also kept as `config`.
     */
    public MotionEventMetricsHandler(ServiceBridge bridge, Connection config, Map extras, DisplayMetrics display, ParameterSource factory) {
        super("c0TU4lHC6C/bYaxtEE8QAGFBQIOX7tyE0z3SjGdPT1bW1Qfj9M5EcfzuP8CVO/cl",
                "GjUHf8W4qgMpLi/PmWNPmz4KkSyD9W0awPw3Lg5XxT0=", bridge, config, factory.get(123));
        this.mode = 1;
        this.config = config;
        this.extras = extras;
        this.display = display;
    }

    /**
     * Builds the request-path handler; `connection` goes only to the base class, while `config`
     * keeps the `RequestMode` whose ordinal is sent to the invoked method.
     */
    public MotionEventMetricsHandler(ServiceBridge bridge, Connection connection, RequestMode config, Context display, Map extras, ParameterSource factory) {
        super("QC2inX2rVYlLyAvYmAXGTvbmRz6tw3/Dxo4VAeyxBtKEa41CBMsNZzZtM5Qczqdz",
                "65AIbr2mG+cwymkto1zLryK4Ep8XjueiX2SWmLe4Cqg=", bridge, connection, factory.get(121));
        this.mode = 0;
        this.config = config;
        this.display = display;
        this.extras = extras;
    }

    @Override // unnamed.BaseInvocationHandler
    public final void handleInvocation(Method method, ServiceBridge bridge) {
        try {
            switch (this.mode) {
                case 0: {
                    RequestMode requestMode = (RequestMode) this.config;
                    Object up = this.extras.get("up");
                    // The receiver `""` is ignored if the target is static. A missing "up" entry
                    // is sent as `Boolean.TRUE`, so the callee always receives a non-null third
                    // argument.
                    Object[] results = (Object[]) method.invoke("", Integer.valueOf(requestMode.ordinal()), (Context) this.display, up == null ? Boolean.TRUE : up);
                    // Fails with a `NullPointerException` on a null result array before anything
                    // is written to the shared message.
                    results.getClass();
                    synchronized (bridge) {
                        // Only `QUERY` requests store the first two results, and each becomes -1
                        // when absent; other request kinds write just the third and fourth.
                        if (requestMode == RequestMode.QUERY) {
                            Object obj = results[0];
                            if (obj == null) {
                                obj = -1L;
                            }
                            long firstValue = ((Long) obj).longValue();
                            bridge.ensureMutable();
                            ((MetricsReport) bridge.message).setFirstResultValue(firstValue);
                            Long secondResult = (Long) results[1];
                            long secondValue = secondResult == null ? -1L : secondResult.longValue();
                            bridge.ensureMutable();
                            ((MetricsReport) bridge.message).setSecondResultValue(secondValue);
                        }
                        // The third and fourth results are unboxed with no null check, so a null
                        // there throws after any `QUERY` values were already written.
                        Long thirdResult = (Long) results[2];
                        long thirdValue = thirdResult.longValue();
                        bridge.ensureMutable();
                        ((MetricsReport) bridge.message).setThirdResultValue(thirdValue);
                        Long fourthResult = (Long) results[3];
                        long fourthValue = fourthResult.longValue();
                        bridge.ensureMutable();
                        ((MetricsReport) bridge.message).setFourthResultValue(fourthValue);
                    }
                    return;
                }
                default: {
                    Map map = this.extras;
                    // Read once up front so the finally block can recycle it whatever happens
                    // below.
                    MotionEvent motionEvent = (MotionEvent) map.get("nv");
                    try {
                        DisplayMetrics displayMetrics = (DisplayMetrics) this.display;
                        Object[] motionResults = (Object[]) method.invoke("", motionEvent, displayMetrics);
                        if (motionResults == null) {
                            throw null;
                        }
                        // A local builder that no other thread sees, so it is filled before the
                        // lock is taken.
                        BaseSession builder = TouchMetrics.newBuilder();
                        // x and y are stored only as a pair; if either is null, neither is set.
                        if (motionResults[0] != null && motionResults[1] != null) {
                            long x = ((Long) motionResults[0]).longValue();
                            builder.ensureMutable();
                            ((TouchMetrics) builder.message).setX(x);
                            long y = ((Long) motionResults[1]).longValue();
                            builder.ensureMutable();
                            ((TouchMetrics) builder.message).setY(y);
                        }
                        if (motionResults[2] != null) {
                            long value = ((Long) motionResults[2]).longValue();
                            builder.ensureMutable();
                            ((TouchMetrics) builder.message).setThirdValue(value);
                        }
                        if (motionResults[3] != null) {
                            long value = ((Long) motionResults[3]).longValue();
                            builder.ensureMutable();
                            ((TouchMetrics) builder.message).setFourthValue(value);
                        }
                        if (motionResults[4] != null) {
                            long value = ((Long) motionResults[4]).longValue();
                            builder.ensureMutable();
                            ((TouchMetrics) builder.message).setFifthValue(value);
                        }
                        if (motionResults[5] != null) {
                            // Maps a present value to a two-state flag: 0L gives 1, any nonzero
                            // value such as 7L gives 2, and a null leaves the field unset.
                            int flag = ((Long) motionResults[5]).longValue() != 0 ? 2 : 1;
                            builder.ensureMutable();
                            ((TouchMetrics) builder.message).setSixthFlag(flag);
                        }
                        if (motionResults[6] != null) {
                            long value = ((Long) motionResults[6]).longValue();
                            builder.ensureMutable();
                            ((TouchMetrics) builder.message).setSeventhValue(value);
                        }
                        if (motionResults[7] != null) {
                            long value = ((Long) motionResults[7]).longValue();
                            builder.ensureMutable();
                            ((TouchMetrics) builder.message).setEighthValue(value);
                        }
                        if (motionResults[8] != null) {
                            // Same mapping as the sixth result: zero gives 1, nonzero gives 2.
                            int flag = ((Long) motionResults[8]).longValue() != 0 ? 2 : 1;
                            builder.ensureMutable();
                            ((TouchMetrics) builder.message).setNinthFlag(flag);
                        }
                        // Everything from here on reads or writes the bridge message, so it runs
                        // under the bridge lock.
                        synchronized (bridge) {
                            // Looked up on each call; a null lookup ends in a
                            // `NullPointerException`, and the finally block still recycles the
                            // event.
                            Method detailMethod = ((Connection) this.config).findMethod("pDhnvyaBDukinBXEI62QosMjGrhZA5oC5BLbshq7BPBaZdUQ+Zk6vmntKPHVJRvU", "qKXwzXGF9Ij9Y7Vc/UEAIoTV3WJcIgBae3Cihs9xPIc=");
                            if (detailMethod == null) {
                                throw null;
                            }
                            // Re-reads "nv" instead of reusing `motionEvent`, so the two are the
                            // same object only if the map entry is unchanged.
                            Object[] detailResults = (Object[]) detailMethod.invoke("", (MotionEvent) map.get("nv"), displayMetrics);
                            if (detailResults == null) {
                                throw null;
                            }
                            if (detailResults[0] != null) {
                                long value = ((Long) detailResults[0]).longValue();
                                bridge.ensureMutable();
                                ((MetricsReport) bridge.message).setFirstDetailValue(value);
                            }
                            if (detailResults[1] != null) {
                                long value = ((Long) detailResults[1]).longValue();
                                bridge.ensureMutable();
                                ((MetricsReport) bridge.message).setSecondDetailValue(value);
                            }
                            if (detailResults[2] != null) {
                                long value = ((Long) detailResults[2]).longValue();
                                bridge.ensureMutable();
                                ((MetricsReport) bridge.message).setThirdDetailValue(value);
                            }
                            if (detailResults[3] != null) {
                                long value = ((Long) detailResults[3]).longValue();
                                bridge.ensureMutable();
                                ((MetricsReport) bridge.message).setFourthDetailValue(value);
                            }
                            if (detailResults[4] != null) {
                                long value = ((Long) detailResults[4]).longValue();
                                bridge.ensureMutable();
                                ((MetricsReport) bridge.message).setFifthDetailValue(value);
                            }
                            // Counts are copied only when positive, so zero or negative counts
                            // leave those report fields unset.
                            TouchTracker tracker = (TouchTracker) map.get("oe");
                            if (tracker != null) {
                                long primary = tracker.primaryCount;
                                if (primary > 0) {
                                    bridge.ensureMutable();
                                    ((MetricsReport) bridge.message).setPrimaryCount(primary);
                                }
                                long secondary = tracker.secondaryCount;
                                if (secondary > 0) {
                                    bridge.ensureMutable();
                                    ((MetricsReport) bridge.message).setSecondaryCount(secondary);
                                }
                                long tertiary = tracker.tertiaryCount;
                                if (tertiary > 0) {
                                    bridge.ensureMutable();
                                    ((MetricsReport) bridge.message).setTertiaryCount(tertiary);
                                }
                                long quaternary = tracker.quaternaryCount;
                                if (quaternary > 0) {
                                    bridge.ensureMutable();
                                    ((MetricsReport) bridge.message).setQuaternaryCount(quaternary);
                                }
                            }
                            TouchTracker offsetTracker = (TouchTracker) map.get("oe");
                            // Requires a nonzero `primaryCount` and a nonzero density, so the
                            // divisions below never divide by zero.
                            if (offsetTracker != null && offsetTracker.primaryCount != 0 && (displayMetrics != null && displayMetrics.density != 0.0F)) {
                                // Pixels are converted by dividing by density and rounding: a
                                // distance of 300 at density 2.0 gives 150.
                                long distance = Math.round((double) offsetTracker.distance / displayMetrics.density);
                                builder.ensureMutable();
                                ((TouchMetrics) builder.message).setDistance(distance);
                                // A signed difference: startX 100 and endX 40 at density 2.0 give
                                // -30.
                                long deltaX = Math.round((double) (offsetTracker.endX - offsetTracker.startX) / displayMetrics.density);
                                builder.ensureMutable();
                                ((TouchMetrics) builder.message).setDeltaX(deltaX);
                                long deltaY = Math.round((double) (offsetTracker.endY - offsetTracker.startY) / displayMetrics.density);
                                builder.ensureMutable();
                                ((TouchMetrics) builder.message).setDeltaY(deltaY);
                                long startX = Math.round((double) offsetTracker.startX / displayMetrics.density);
                                builder.ensureMutable();
                                ((TouchMetrics) builder.message).setStartX(startX);
                                long startY = Math.round((double) offsetTracker.startY / displayMetrics.density);
                                builder.ensureMutable();
                                ((TouchMetrics) builder.message).setStartY(startY);
                                MotionEvent motionEvent2 = (MotionEvent) map.get("nv");
                                if (motionEvent2 != null) {
                                    // Adds the view's screen offset (`getRawX` minus `getX`) to
                                    // start minus end. Example: startX 100, endX 140, rawX 500, x
                                    // 200, density 2.0 gives (100 - 140 + 300) / 2 = 130. A zero
                                    // result is not stored.
                                    long offsetX = Math.round((double) (offsetTracker.startX - offsetTracker.endX + motionEvent2.getRawX() - motionEvent2.getX()) / displayMetrics.density);
                                    if (offsetX != 0) {
                                        builder.ensureMutable();
                                        ((TouchMetrics) builder.message).setOffsetX(offsetX);
                                    }
                                    // Same formula on the y axis; a zero result is not stored.
                                    long offsetY = Math.round((double) (offsetTracker.startY - offsetTracker.endY + motionEvent2.getRawY() - motionEvent2.getY()) / displayMetrics.density);
                                    if (offsetY != 0) {
                                        builder.ensureMutable();
                                        ((TouchMetrics) builder.message).setOffsetY(offsetY);
                                    }
                                }
                            }
                            // Built only after every `TouchMetrics` field has been set, since
                            // later builder changes would not reach the attached message.
                            bridge.ensureMutable();
                            ((MetricsReport) bridge.message).setTouchMetrics((TouchMetrics) builder.build());
                            TouchPoint[] points = (TouchPoint[]) map.get("ro");
                            if (points != null && (displayMetrics != null && displayMetrics.density != 0.0F)) {
                                // Runs up to `length - 2`, so the last point is never added: 4
                                // points give indices 0, 1 and 2, and 0 or 1 points add nothing.
                                for (int i = 0; i <= points.length - 2; i++) {
                                    TouchPoint point = points[i];
                                    BaseSession pointBuilder = TouchMetrics.newBuilder();
                                    // Each point becomes its own `TouchMetrics` holding only
                                    // density-scaled x and y, appended to the report in array
                                    // order.
                                    long pointX = Math.round((double) point.x / displayMetrics.density);
                                    pointBuilder.ensureMutable();
                                    ((TouchMetrics) pointBuilder.message).setX(pointX);
                                    long pointY = Math.round((double) point.y / displayMetrics.density);
                                    pointBuilder.ensureMutable();
                                    ((TouchMetrics) pointBuilder.message).setY(pointY);
                                    TouchMetrics pointMetrics = (TouchMetrics) pointBuilder.build();
                                    bridge.ensureMutable();
                                    ((MetricsReport) bridge.message).addPointMetrics(pointMetrics);
                                }
                            }
                        }
                    }
                    finally {
                        // `recycle` hands the event back to Android's pool, so nothing may use
                        // `motionEvent` after this, including the copy read again from the map.
                        if (motionEvent != null) {
                            motionEvent.recycle();
                        }
                    }
                    return;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions from the reflective calls without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the original throwable is thrown as is. The declared
        // `RuntimeException` return type lets callers write `throw sneakyThrow(...)`, but this
        // method never returns.
        throw (T) thrown;
    }
}
