/*
 * Stand-in for ByteDance's attribution SDK (com.bytedance.applog.ILogger), an outside library no registry serves.
 */
package com.bytedance.applog;

/**
 * Receives the SDK's log lines.
 */
public interface ILogger {
    void log(String msg, Throwable t);
}
