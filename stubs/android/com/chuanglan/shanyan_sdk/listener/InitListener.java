/*
 * Stand-in for the ShanYan one-key login SDK's init listener (com.chuanglan.shanyan_sdk.listener.InitListener),
 * an outside library no registry serves.
 */
package com.chuanglan.shanyan_sdk.listener;

/**
 * Told the result of {@code OneKeyLoginManager.init}: a code (1022 means success) and a text.
 */
public interface InitListener {
    void getInitStatus(int code, String result);
}
