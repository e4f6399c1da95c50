/*
 * Stand-in for the ShanYan one-key login SDK's pre-fetch listener
 * (com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener), an outside library no registry serves.
 */
package com.chuanglan.shanyan_sdk.listener;

/**
 * Told the result of {@code OneKeyLoginManager.getPhoneInfo}: a code (1022 means success) and a text.
 */
public interface GetPhoneInfoListener {
    void getPhoneInfoStatus(int code, String result);
}
