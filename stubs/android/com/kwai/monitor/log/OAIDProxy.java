/*
 * Stand-in for Kuaishou's attribution SDK (com.kwai.monitor.log.OAIDProxy), an outside library no registry serves.
 */
package com.kwai.monitor.log;

/**
 * Supplies the device's OAID to the SDK when it asks.
 */
public interface OAIDProxy {
    String getOAID();
}
