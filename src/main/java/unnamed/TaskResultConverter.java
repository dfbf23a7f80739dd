/*
 * Implements several single-method interfaces, with kind choosing how onEvent behaves. As a task
 * continuation it turns a zzlj result into a FlagSnapshot. It copies the tokens, the incremental
 * flag, the version and the optional payload first. It then converts every flag of every group
 * into a typed FlagValue and appends each group's flag names after that group's flags. As a byte
 * transform it simply hands key and data to KeyedCipher.process.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzlh;
import com.google.android.gms.internal.measurement.zzlj;
import com.google.android.gms.internal.measurement.zzlq;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.security.InvalidKeyException;

public final class TaskResultConverter implements Continuation, EventConsumer, Agreement, ByteTransform {
    /**
     * Shared instance with kind 3, which takes onEvent's default branch.
     */
    public static final TaskResultConverter defaultInstance = new TaskResultConverter(3);
    public final int kind;

    public TaskResultConverter(int value) {
        this.kind = value;
    }

    @Override
    public byte[] transform(byte[] key, byte[] data) throws InvalidKeyException {
        return KeyedCipher.process(key, data);
    }

    @Override
    public void onEvent(Object obj) {
        switch (this.kind) {
            case 1:
                // Kind 1 accepts the event and does nothing with it.
                IgnoredEvent event = (IgnoredEvent) obj;
                return;
            default:
                ListenerRegistration registration = ((ClientEvent) obj).client.listener;
                // With no listener registration the event is simply ignored.
                if (registration != null) {
                    // Waits until any current holder of the lock releases it.
                    synchronized (((LockOwner) registration.owner).lock) {
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public Object then(Task task) {
        zzlj result = (zzlj) task.getResult();
        FlagSnapshotBuilder builder = FlagSnapshot.newBuilder();
        String primaryToken = result.a;
        // Every write to the message being built is preceded by ensureMutable; any new setter
        // needs the same order.
        builder.ensureMutable();
        ((FlagSnapshot) builder.message).setPrimaryToken(primaryToken);
        String secondaryToken = result.c;
        builder.ensureMutable();
        ((FlagSnapshot) builder.message).setSecondaryToken(secondaryToken);
        boolean incremental = result.f;
        builder.ensureMutable();
        ((FlagSnapshot) builder.message).setIncremental(incremental);
        long version = result.v;
        builder.ensureMutable();
        ((FlagSnapshot) builder.message).setVersion(version);
        byte[] payload = result.b;
        // The payload is copied over its full length and set only when present.
        if (payload != null) {
            LiteralBytes payloadBytes = ByteSequence.copyOf(0, payload.length, payload);
            builder.ensureMutable();
            ((FlagSnapshot) builder.message).setPayload(payloadBytes);
        }
        for (zzlh group : result.d) {
            for (zzlq flag : group.b) {
                int valueType = flag.v;
                FlagValue value = null;
                // Types 1 to 5 map to long, boolean, double, String and bytes values. Any other
                // type is reported, and the whole conversion returns null, discarding flags
                // already added.
                if (valueType != 1) {
                    if (valueType != 2) {
                        if (valueType != 3) {
                            if (valueType != 4) {
                                if (valueType != 5) {
                                    // Sizes the builder for the 24-character prefix plus the
                                    // digits of the type, so type 17 gives 24 + 2 = 26.
                                    int length = String.valueOf(valueType).length();
                                    ErrorLog.report(StringBuilders.appendAndBuild(new StringBuilder(length + 24), "Unrecognized flag type: ", valueType));
                                    return null;
                                }
                                FlagValueBuilder valueBuilder = FlagValue.newBuilder();
                                String name = flag.a;
                                valueBuilder.setName(name);
                                if (valueType == 5) {
                                    byte[] bytes = flag.f;
                                    // Byte values go through Preconditions2.checkNotNull before
                                    // being copied, as String values do before being set.
                                    Preconditions2.checkNotNull(bytes);
                                    LiteralBytes valueBytes = ByteSequence.copyOf(0, bytes.length, bytes);
                                    valueBuilder.ensureMutable();
                                    ((FlagValue) valueBuilder.message).setBytesValue(valueBytes);
                                    value = (FlagValue) valueBuilder.build();
                                } else {
                                    ErrorLog.report("Not a bytes type");
                                    return null;
                                }
                            } else {
                                FlagValueBuilder valueBuilder = FlagValue.newBuilder();
                                String name = flag.a;
                                valueBuilder.setName(name);
                                if (valueType == 4) {
                                    String text = flag.e;
                                    Preconditions2.checkNotNull(text);
                                    valueBuilder.ensureMutable();
                                    ((FlagValue) valueBuilder.message).setStringValue(text);
                                    value = (FlagValue) valueBuilder.build();
                                } else {
                                    ErrorLog.report("Not a String type");
                                    return null;
                                }
                            }
                        } else {
                            FlagValueBuilder valueBuilder = FlagValue.newBuilder();
                            String name = flag.a;
                            valueBuilder.setName(name);
                            if (valueType == 3) {
                                double d = flag.d;
                                valueBuilder.ensureMutable();
                                ((FlagValue) valueBuilder.message).setDoubleValue(d);
                                value = (FlagValue) valueBuilder.build();
                            } else {
                                ErrorLog.report("Not a double type");
                                return null;
                            }
                        }
                    } else {
                        FlagValueBuilder valueBuilder = FlagValue.newBuilder();
                        String name = flag.a;
                        valueBuilder.setName(name);
                        if (valueType == 2) {
                            boolean bool = flag.c;
                            valueBuilder.ensureMutable();
                            ((FlagValue) valueBuilder.message).setBoolValue(bool);
                            value = (FlagValue) valueBuilder.build();
                        } else {
                            ErrorLog.report("Not a boolean type");
                            return null;
                        }
                    }
                } else {
                    FlagValueBuilder valueBuilder = FlagValue.newBuilder();
                    String name = flag.a;
                    valueBuilder.setName(name);
                    if (valueType == 1) {
                        long number = flag.b;
                        valueBuilder.ensureMutable();
                        ((FlagValue) valueBuilder.message).setLongValue(number);
                        value = (FlagValue) valueBuilder.build();
                    } else {
                        ErrorLog.report("Not a long type");
                        return null;
                    }
                }
                // Flags are added group by group, keeping each group's own order.
                builder.ensureMutable();
                ((FlagSnapshot) builder.message).addFlag(value);
            }
            String[] flagNames = group.c;
            // A group without a flag-name array contributes no names.
            if (flagNames != null) {
                for (String flagName : flagNames) {
                    builder.ensureMutable();
                    ((FlagSnapshot) builder.message).addFlagName(flagName);
                }
            }
        }
        return (FlagSnapshot) builder.build();
    }
}
