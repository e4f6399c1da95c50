package com.pelderia.pay.pa.http;

/**
 * Result of an RPCClient call, delivered on the main thread: the parsed reply, or the failure
 * (no connection, a non-2xx status, an empty or unparsable reply).
 */
public interface HttpCallback<T> {
    void onSuccess(T data);

    void onFailed(Exception e);
}
