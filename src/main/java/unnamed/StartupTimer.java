/*
 * Runs the inherited reflective Method e and copies what it returns into the v9a reached through
 * the inherited ixc d. Mode 0 passes a root View, an Activity and a Boolean switch, then takes two
 * longs and, when the switch is on, a String. Mode 1 passes a Context, takes a two-element list of
 * longs and caches it in result. Each write is preceded by a d() call on the session, and the
 * returned values are copied while holding the session's monitor.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public final class StartupTimer extends oda {
    public final int mode;
    public final Object target;
    public Object result;

    /**
     * Mode 1: result starts null, so a() makes the reflective call on first use.
     */
    public StartupTimer(oca source, a9a builder, int index, Context context) {
        super(source, "", "", builder, index, 31);
        this.mode = 1;
        this.result = null;
        this.target = context;
    }

    /**
     * Mode 0: result holds the Activity rather than a computed value.
     */
    public StartupTimer(oca source, a9a builder, int index, View root, Activity activity) {
        super(source, "", "", builder, index, 62);
        this.mode = 0;
        this.target = root;
        this.result = activity;
    }

    @Override
    public final void a() throws IllegalAccessException, InvocationTargetException {
        switch (this.mode) {
            case 0:
                {
                    View root = (View) this.target;
                    // A null root skips the call and leaves the record unchanged.
                    if (root != null) {
                        Object[] args = new Object[3];
                        args[0] = root;
                        pia flag = tia.x3;
                        // The switch is read once and used both as the third argument and to
                        // decide whether values[2] is copied, so the two always agree.
                        Boolean enabled = (Boolean) zaa.e.c.a(flag);
                        boolean isEnabled = enabled;
                        Method method = this.e;
                        args[1] = (Activity) this.result;
                        args[2] = enabled;
                        // A static call with a null receiver; a shorter array or entries of other
                        // types throw on the index or cast below.
                        Object[] values = (Object[]) method.invoke(null, args);
                        ixc session = this.d;
                        synchronized (session) {
                            long firstValue = (Long) values[0];
                            session.d();
                            ((v9a) session.b).g0(firstValue);
                            long secondValue = (Long) values[1];
                            session.d();
                            ((v9a) session.b).h0(secondValue);
                            if (isEnabled) {
                                String text = (String) values[2];
                                session.d();
                                ((v9a) session.b).i0(text);
                            }
                        }
                    }
                    return;
                }
            default:
                {
                    ixc session = this.d;
                    // Both fields are set to -1 first, so they stay -1 whenever the list is
                    // missing or not exactly two elements long.
                    session.d();
                    ((v9a) session.b).B(-1L);
                    session.d();
                    ((v9a) session.b).C(-1L);
                    Context context = (Context) this.target;
                    // A null target falls back to a.a.
                    if (context == null) {
                        context = a.a;
                    }
                    List values = (List) this.result;
                    // The call runs only while result is null; a returned list is cached for later
                    // calls, while a null return is retried next time.
                    if (values == null) {
                        values = (List) this.e.invoke(null, context);
                        this.result = values;
                    }
                    // Values are copied only from a list of size 2, read back through result,
                    // which holds the same list at this point.
                    if (values != null && values.size() == 2) {
                        synchronized (session) {
                            long firstValue = (Long) ((List) this.result).get(0);
                            session.d();
                            ((v9a) session.b).B(firstValue);
                            long secondValue = (Long) ((List) this.result).get(1);
                            session.d();
                            ((v9a) session.b).C(secondValue);
                        }
                    }
                    return;
                }
        }
    }
}
