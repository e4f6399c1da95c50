package com.pelderia.pay.callback;

import android.util.Log;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Iterator;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

public class MsgWebSocketClient extends WebSocketClient {

    private static String LOG_TAG = "WebSocketClient";
    MyWebSocket.OnFailedInterface onFailedInterface;

    public MsgWebSocketClient(String uri, MyWebSocket.OnFailedInterface onFailedInterface) throws URISyntaxException {
        super(new URI(uri));
        this.onFailedInterface = onFailedInterface;
    }

    @Override
    public void onClose(int paramInt, String paramString, boolean paramBoolean) {
        Log.d(LOG_TAG, "WebSocketClient onClose..." + "paramint " + paramInt + "---" + paramString);
        onFailedInterface.onClose();
    }

    @Override
    public void onError(Exception paramException) {
        System.out.println("socket 异常" + paramException);
        onFailedInterface.onfailed();
    }

    @Override
    public void onMessage(String paramString) {
        Log.d(LOG_TAG, "WebSocketClient onMessage：" + paramString);
        onFailedInterface.onSuccess(paramString);
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
        Log.d(LOG_TAG, "WebSocketClient onOpen...");

        Iterator<String> iters = handshakedata.iterateHttpFields();
        while (iters.hasNext()) {
            String fname = iters.next();
            Log.d(LOG_TAG, "WebSocketClient:" + fname + ":" + handshakedata.getFieldValue(fname));

        }
        onFailedInterface.onOpen();
    }
}
