// Stand-in for okhttputils 2.6.x (com.zhy.http.okhttp), not served by any registry here: only the members this app calls.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/** Result of a request: parseNetworkResponse runs off the main thread, the others on it. */
public abstract class Callback<T> {

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
