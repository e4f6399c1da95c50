/*
 * Extends the Java-WebSocket client and forwards each lifecycle event to a single
 * MyWebSocket.OnFailedInterface listener after logging it: open, each text message, error and
 * close. Every callback dereferences the listener, so it must not be null. The constructor throws
 * URISyntaxException for a malformed address and does not connect; connect or reconnect must be
 * called afterwards.
 */
package com.pelderia.pay.callback;

import android.util.Log;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Iterator;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

public class MsgWebSocketClient extends WebSocketClient {

    private static String LOG_TAG = "WebSocketClient";
    /**
     * Package-private so MyWebSocket's onClose can compare it and tell whether a close came from
     * the current client.
     */
    MyWebSocket.OnFailedInterface onFailedInterface;

    public MsgWebSocketClient(String uri, MyWebSocket.OnFailedInterface onFailedInterface) throws URISyntaxException {
        super(new URI(uri));
        this.onFailedInterface = onFailedInterface;
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        Log.d(LOG_TAG, "WebSocketClient onClose..." + "paramint " + code + "---" + reason);
        onFailedInterface.onClose();
    }

    @Override
    public void onError(Exception ex) {
        System.out.println("socket 异常" + ex);
        onFailedInterface.onfailed();
    }

    @Override
    public void onMessage(String message) {
        Log.d(LOG_TAG, "WebSocketClient onMessage：" + message);
        onFailedInterface.onSuccess(message);
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
        Log.d(LOG_TAG, "WebSocketClient onOpen...");

        // Logs every HTTP header from the server's handshake response, then notifies the listener
        // that the socket is open.
        Iterator<String> iters = handshakedata.iterateHttpFields();
        while (iters.hasNext()) {
            String fname = iters.next();
            Log.d(LOG_TAG, "WebSocketClient:" + fname + ":" + handshakedata.getFieldValue(fname));

        }
        onFailedInterface.onOpen();
    }
}
