/*
 * Stand-in for the Egret game engine host (org.egret.egretnativeandroid.EgretNativeAndroid), which is not rebuilt here.
 * It plays the engine's two sides: the shell registers native functions and sends messages to the game through it;
 * the game's side (a test or a run) calls a registered function by name and reads what was sent back.
 */
package org.egret.egretnativeandroid;

import android.content.Context;
import android.util.Log;

import org.egret.runtime.launcherInterface.INativePlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Engine host stand-in. The shell side uses the constructor, {@link #setExternalInterface} and
 * {@link #callExternalInterface}; the game side uses {@link #callFromGame}, {@link #getExternalInterfaces} and
 * {@link #getSentToGame}. A real engine runs the game's calls on its own thread; here they run on the caller's
 * thread, so a test decides where they run.
 */
public class EgretNativeAndroid {

    private static final String TAG = "EgretNativeAndroid";

    /**
     * One message the shell sent to the game through {@link #callExternalInterface}.
     */
    public static class Sent {
        public final String name;
        public final String message;

        Sent(String name, String message) {
            this.name = name;
            this.message = message;
        }

        @Override
        public String toString() {
            return name + ":" + message;
        }
    }

    /** Registered native functions by name, in registration order; a later registration replaces an earlier one. */
    private final Map<String, INativePlayer.INativeInterface> interfaces = new LinkedHashMap<>();
    private final List<Sent> sentToGame = Collections.synchronizedList(new ArrayList<Sent>());

    public EgretNativeAndroid(Context context) {
    }

    /**
     * Registers a native function that the game's script can call by {@code name}.
     */
    public void setExternalInterface(String name, INativePlayer.INativeInterface callback) {
        synchronized (interfaces) {
            interfaces.put(name, callback);
        }
        Log.i(TAG, "setExternalInterface " + name);
    }

    /**
     * Sends {@code message} to the game's function {@code name}. The stand-in has no script, so the message is kept
     * for the game's side to read.
     */
    public void callExternalInterface(String name, String message) {
        sentToGame.add(new Sent(name, message));
        Log.i(TAG, "callExternalInterface " + name + " " + message);
    }

    // ---- the game's side ----

    /**
     * The game calls the native function {@code name} with {@code message}, on the caller's thread.
     *
     * @return false when no function of that name is registered (the call is dropped, as the engine drops it)
     */
    public boolean callFromGame(String name, String message) {
        INativePlayer.INativeInterface callback;
        synchronized (interfaces) {
            callback = interfaces.get(name);
        }
        Log.i(TAG, "game calls " + name + " " + message + (callback == null ? " (not registered)" : ""));
        if (callback == null) {
            return false;
        }
        callback.callback(message);
        return true;
    }

    /** A copy of the registered native functions by name, in registration order. */
    public Map<String, INativePlayer.INativeInterface> getExternalInterfaces() {
        synchronized (interfaces) {
            return new LinkedHashMap<>(interfaces);
        }
    }

    /** The messages sent to the game under {@code name}, oldest first. */
    public List<String> getSentToGame(String name) {
        List<String> result = new ArrayList<>();
        synchronized (sentToGame) {
            for (Sent s : sentToGame) {
                if (s.name.equals(name)) {
                    result.add(s.message);
                }
            }
        }
        return result;
    }
}
