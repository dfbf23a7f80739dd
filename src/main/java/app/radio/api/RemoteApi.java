/*
 * Declares the remote calls as RxJava types. Each call returns a Single with one result, except
 * uploadFile, which returns an Observable.
 */
package app.radio.api;

import app.profile.UserMetaData;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import java.io.File;

public interface RemoteApi {
    Single sendRequest(UserMetaData body);

    Single fetchJson(String url);

    Single fetchString(String url);

    Single fetchUrl(String url);

    Single fetchPage(int status, boolean gzipped);

    Single setFlag(boolean enabled);

    Observable uploadFile(File file);
}
