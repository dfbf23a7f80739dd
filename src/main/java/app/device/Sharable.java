/*
 * Named component exposing a PublishSubject of strings and a settable host.
 */
package app.device;

import io.reactivex.subjects.PublishSubject;

public interface Sharable {
    String getName();
    PublishSubject<String> getInfo();
    void setHost(String host);
}
