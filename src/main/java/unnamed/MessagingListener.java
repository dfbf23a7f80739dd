/*
 * Handles a successful task result in one of two ways, chosen by kind. Kind 0 treats it as a
 * TopicSync and starts an immediate sync if the messaging check passes, an operation is pending
 * and no sync is scheduled. Any other kind treats it as a CloudMessage and, if it is non-null,
 * records it and calls e().
 */
package unnamed;

import com.google.android.gms.cloudmessaging.CloudMessage;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.messaging.FirebaseMessaging;

public final class MessagingListener implements OnSuccessListener {
	public final int kind;
	public final FirebaseMessaging messaging;
	public MessagingListener(FirebaseMessaging messaging, int kind) {
		this.kind = kind;
		this.messaging = messaging;
	}
	@Override public final void onSuccess(Object object) {
		switch (kind){
			case 0:
				TopicSync topicSync = (TopicSync) object;
				if (messaging.f.p() && topicSync.store.nextOperation() != null) {
					boolean syncScheduled;
					// The flag is read while holding the TopicSync's monitor, and the sync call
					// below runs after the monitor is released.
					synchronized (topicSync) {
						syncScheduled = topicSync.syncScheduled;
					}
					if (!syncScheduled)
						topicSync.syncWithDelay(0L);
				}
				break;
			default:
				CloudMessage message = (CloudMessage) object;
				// A null message is ignored.
				if (message != null) {
					IconCache.record(message.a);
					messaging.e();
				}
				break;
		}
	}
}
