/*
 * Runs one custom command sent by a media controller. It finds the controller registered for the
 * binder and converts the command, answering with an error code when conversion throws or the
 * result is not executable. Otherwise it dispatches the command through the stub. Commands that
 * carry a session command go through o0 with the caller; the rest run against the session's player
 * through I0 or X0.
 */
package unnamed;

import android.os.IBinder;
import androidx.media3.common.util.Log;
import com.google.common.base.Preconditions;

public final class CustomCommandTask implements Runnable {
    public final l65 stub;
    public final IBinder controllerBinder;
    public final fd7 command;
    public final c35 session;
    public final int seq;
    public final eu3 caller;

    public CustomCommandTask(l65 stub, IBinder controllerBinder, fd7 command, c35 session, int seq, eu3 caller) {
        this.stub = stub;
        this.controllerBinder = controllerBinder;
        this.command = command;
        this.session = session;
        this.seq = seq;
        this.caller = caller;
    }

    @Override
    public final void run() {
        final fd7 command = this.command;
        final String commandName = command.b;
        final c35 session = this.session;
        final int seq = this.seq;
        final l65 stub = this.stub;
        final vp8 controllers = stub.b;
        final v35 controller = controllers.y(this.controllerBinder);
        // Unknown controllers, and ones that J rejects, get no reply at all, and w is never called
        // for them.
        if (controller == null || !controllers.J(controller)) {
            return;
        }
        final l51 converted;
        try {
            converted = l51.c(command);
        } catch (RuntimeException e) {
            Log.w("MediaSessionStub", "Failed to convert predefined custom command: " + commandName, e);
            // A conversion that throws is answered with code -3 for this sequence number; one that
            // a() rejects gets -6 below.
            l65.k2(session, controller, seq, new je7(-3));
            return;
        }
        final Object argument = converted.j;
        final int commandCode = converted.b;
        if (!converted.a()) {
            Log.w("MediaSessionStub", "Can't execute predefined custom command: " + commandName);
            l65.k2(session, controller, seq, new je7(-6));
            return;
        }
        final fd7 sessionCommand = converted.a;
        boolean shouldPlay = false;
        if (sessionCommand != null) {
            // Preconditions.checkArgument receives the check that the session command code is 40010, which is the code
            // then passed to o0.
            Preconditions.checkArgument(sessionCommand.a == 40010);
            final c65 commandRunner = new c65(converted);
            final z55 task = new z55(commandRunner, 1);
            stub.o0(this.caller, seq, null, 40010, task);
            return;
        }
        session.H();
        final fb6 player = session.t;
        // For code 1, a Boolean argument decides directly; with no argument, it plays only when
        // player.F() returns false.
        if (commandCode == 1) {
            if (argument == null) {
                if (!player.F()) {
                    shouldPlay = true;
                }
            } else {
                shouldPlay = (Boolean) argument;
            }
        }
        if (shouldPlay) {
            stub.I0(controller, seq);
        } else if (commandCode == 31) {
            final n25 item = (n25) argument;
            final w55 itemTask = new w55(item, 2);
            final m15 resultTask = new m15(29);
            final h15 chained = new h15(8, itemTask, resultTask);
            stub.X0(controller, seq, 31, new z55(chained, 1));
        } else {
            stub.X0(controller, seq, commandCode, l65.O2(new c65(converted)));
        }
        // Reached only after a dispatch through I0 or X0; the early returns above skip this call.
        controllers.w(controller);
    }
}
