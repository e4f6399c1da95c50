/*
 * Keeps one process-wide WebSocket connection, all in static fields. getWebSocket saves the uid,
 * token, game id and device id, closes any earlier client and opens a new one; on open, that
 * client sends a JSON login event with these values plus the Android id. A handler message repeats
 * every 30 seconds and reconnects while hasConnect is false and isStop is unset. sendHeart sends a
 * health event while connected, and close sets isStop and drops the client.
 */
package com.pelderia.pay.callback;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.pelderia.pay.pa.business.PPayCenter;
import com.pelderia.pay.pa.http.RPCClient;
import com.google.gson.JsonObject;

public class MyWebSocket {

	/**
	 * Set by close and cleared by getWebSocket; while it is true the monitor skips reconnecting.
	 * It is volatile because socket callbacks run on the library's own thread.
	 */
	private static  volatile boolean isStop =false;

	private static MsgWebSocketClient socketClient;
	private static MyWebSocket webSocket;
	/**
	 * The last values passed to getWebSocket; the monitor rebuilds a client from them when none
	 * exists.
	 */
	private static int savedUid;
	private static String savedToken;
	private static String savedGameId;
	private static String savedDeviceId;

	private static int retryNumbers = 3;
	private static long delatTime = 10;
	private static int testNum = 0;


	/**
	 * Set true in onOpen and false when the current client closes; read by the monitor and by
	 * sendHeart.
	 */
	private static volatile boolean hasConnect = false;// 是否已经连接上了

	/**
	 * Monitor the status of the websocket
	 */
	private static Handler handlerCheck = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Rescheduling before the checks keeps the 30-second cycle going whatever happens
			// below. A no-argument Handler binds to the looper of the thread that first loads this
			// class, so that thread must have a looper.
			handlerCheck.sendEmptyMessageDelayed(1, 30000);
			if(!hasConnect && !isStop){
				// With no client, one is built from the saved values; otherwise the existing
				// client's reconnect is used.
				if(socketClient==null) {
					// Init 
					 reConnectionService(savedUid,savedToken,savedGameId,savedDeviceId);
				}else{
					socketClient.reconnect();
				}
			}
		}
	};
	/**
	 * The instance holds no state, and it is created only through getWebSocket.
	 */
	private MyWebSocket(){
	}

	public static void close(){
		isStop = true;
		if(socketClient!= null){
			socketClient.close();
			socketClient = null;
		}
	}
	/**
	 * Fetch single-instance of webSocket and connect
	 * @return Socket single-instance
	 */
	public static MyWebSocket getWebSocket(int uid,String token,String gameId,String diviceId) {
		try{
			Log.d("MyWebSocket","start");
			savedUid =uid;
			savedToken = token;
			savedGameId = gameId;
			savedDeviceId = diviceId;
			if(webSocket == null){
				webSocket = new MyWebSocket();
			}else{
				// close() nulls socketClient, so the new-client branch below is the one normally
				// taken on later calls.
				close();
			}

			// Must come after close(), which has just set isStop to true.
			isStop = false;
			if(socketClient==null) {
				// Clearing any pending check before posting a new one keeps a single monitor cycle
				// running.
				handlerCheck.removeMessages(1);
				handlerCheck.sendEmptyMessageDelayed(1,30*1000); //Monitor the status of the websocket
				reConnectionService(uid,token,gameId,diviceId);
			}else{
				socketClient.reconnect();
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		return webSocket;
	}

	/**
	 * Returns null until getWebSocket has been called once.
	 */
	public static MyWebSocket getInstance(){
		return webSocket;
	}
	private static void reConnectionService(int uid,String token,String gameId,String diviceId){
		try{

			Log.d("MyWebSocket","reConnectionService");

			// Assigns the static field immediately, so onOpen, sendHeart and the monitor all act
			// on this newest client.
			socketClient = new MsgWebSocketClient("ws://" + RPCClient.PAPA_SOCKET_URL, new OnFailedInterface() {

				@Override
				public void onfailed() {
					Log.d("MyWebSocket","onfailed");

				}

				@Override
				public void onOpen() {
					hasConnect = true;
					try{
						// do login
						if(hasConnect){
							// gameId must parse as an int; otherwise the exception is caught, no
							// login is sent, and hasConnect stays true.
							int gameIds  =  Integer.parseInt(gameId);
							JsonObject object = new JsonObject();
							object.addProperty("event", "login");
							JsonObject dataObj = new JsonObject();
							dataObj.addProperty("uid",uid);
							dataObj.addProperty("token",token);
							dataObj.addProperty("gameId",gameIds);
							dataObj.addProperty("deviceId",diviceId);
							dataObj.addProperty("androidId", PPayCenter.getAndroidId());
							dataObj.addProperty("platform","ANDROID");
							object.add("data", dataObj);
							socketClient.send(object.toString());
						}
					}catch (Exception  e){
						e.printStackTrace();
					}
				}

				@Override
				public void onSuccess(String msg) {
					retryNumbers = 3;
					delatTime = 10;
					Log.d("MyWebSocket","onSuccess");

					testNum++;
					if(testNum==1){
						// The first monitored successfully
					}else if(testNum>0){
						// Later, there is reconnection and logic can be added where needed
					}
				}

				@Override
				public void onClose() {
					// A replaced client's late close leaves the flag to the current one.
					if (socketClient == null || socketClient.onFailedInterface == this) {
						hasConnect = false;
					}
				}
			});
			// connect() does not block; the handshake runs on the library's thread, and onOpen
			// follows later.
			socketClient.connect();

		}catch (Exception e){
			e.printStackTrace();
		}

	}
	/**
	 * Reconnect the socket
	 * @param uid
	 * @param token
	 * @param gameId
	 * @param diviceId
	 */
	public void reConnect(int uid,String token,String gameId,String diviceId){

		// Builds a new client directly, without changing isStop or restarting the monitor.
		reConnectionService(uid,token,gameId,diviceId);
	}
	/**
	 Send heart beat
	 */
	public void sendHeart(){
		try{
			if(isStop && hasConnect){
				socketClient.close();
				return;
			}
			// Sends the health event only while a client exists and its last open has not been
			// followed by a close.
			if(null!=socketClient && hasConnect) {
				System.out.println("socket sendheart  ");
				socketClient.send("{\"event\":\"health\", \"data\":{}}");
			}
		}catch (Exception e){
			e.printStackTrace();
		}

	}

	/**
	 * Callback interface for listening for open failures on demand and closing be incurred
	 */
	public interface OnFailedInterface{
		/**
		 * MsgWebSocketClient calls onfailed on error, onOpen after the handshake, onSuccess for
		 * each text message and onClose on close.
		 */
		void onfailed();
		void onOpen();
		void onSuccess(String msg);
		void onClose();
	}

}
