package adapter;

/** A tap on a contact row's push switch (adapter.ContactAdapter). */
public interface ContactPushListener {
    void togglePush(int position);
}
