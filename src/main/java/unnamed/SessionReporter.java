/*
 * Sends a session context as an event on the FIREBASE_APPQUALITY_SESSION transport, with JSON
 * encoding and default priority. The transport factory is fetched from the provider on every call,
 * and this reporter is given to the Dispatcher2 transformer.
 */
package unnamed;

public final class SessionReporter {
    public final InstanceProvider transportProvider;

    public SessionReporter(InstanceProvider provider) {
        this.transportProvider = provider;
    }

    public final void sendSession(SessionContext sessionContext) {
        EventTransportFactory factory = (EventTransportFactory) this.transportProvider.get();
        PayloadEncoding encoding = new PayloadEncoding("json");
        Dispatcher2 transformer = new Dispatcher2(this);
        ((EventTransportFactoryImpl) factory).getTransport("FIREBASE_APPQUALITY_SESSION", encoding, transformer).schedule(new EventBuilder(sessionContext, EventPriority.DEFAULT, null), new ScheduleCallback(26));
    }
}
