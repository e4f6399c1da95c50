/*
 * Stand-in for the Egret game engine's player interface (org.egret.runtime.launcherInterface.INativePlayer),
 * part of the engine host that is not rebuilt here. Only the nested callback type that MessageManager uses.
 */
package org.egret.runtime.launcherInterface;

/**
 * The engine's player. Only its nested callback interface is used by the shell.
 */
public interface INativePlayer {

    /**
     * A native function the game's script can call by name; {@code message} is the text the script sends.
     */
    interface INativeInterface {
        void callback(String message);
    }
}
