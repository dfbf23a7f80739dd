/*
 * Runs one of three tasks on a subchannel chosen by kind: 0 clears the transport and reconnects
 * after a backoff, 1 connects only if the state is still IDLE, and any other value logs
 * termination and removes the subchannel from its channel manager.
 */
package unnamed;

public final class SubchannelRunnable implements Runnable {

	@Override
	public final void run() {
		Subchannel subchannel = null;
		switch (kind) {
		case 0:
			subchannel = this.owner;
			subchannel.transport = null;
			subchannel.channelLogger.log(2, "CONNECTING after backoff");
			subchannel.transitionTo(ConnectivityState.CONNECTING);
			subchannel.connect();
			return;
		case 1:
			subchannel = this.owner;
			if (subchannel.stateInfo.state == ConnectivityState.IDLE) {
				subchannel.channelLogger.log(2, "CONNECTING as requested");
				subchannel.transitionTo(ConnectivityState.CONNECTING);
				subchannel.connect();
			}
			return;
		default:
			subchannel = this.owner;
			subchannel.channelLogger.log(2, "Terminated");
			ChannelManager channelManager = ((Task2) subchannel.holder.owner).channelManager;
			channelManager.subchannels.remove(subchannel);
			// The pending-timer entry is keyed by the subchannel's id value; the picker is
			// refreshed after both removals.
			PendingTimer timer = (PendingTimer) channelManager.pendingTimers.map.remove(Long.valueOf(subchannel.getId().value));
			channelManager.refreshPicker();
		}
	}

	public SubchannelRunnable(Subchannel subchannel, int kind) {
		this.kind = kind;
		this.owner = subchannel;
	}

	public final int kind;
	public final Subchannel owner;
}
