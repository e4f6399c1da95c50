/*
 * Declares one callback, startLogin, taking no arguments and returning nothing.
 */
package com.pelderia.pay.pa.interfaces;

public interface AppUpdateCallBack {
    void startLogin();
}
