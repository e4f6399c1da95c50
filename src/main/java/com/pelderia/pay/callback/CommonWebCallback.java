/*
 * Single-method callback that passes a key code and KeyEvent and returns a boolean.
 */
package com.pelderia.pay.callback;

import android.view.KeyEvent;

public interface CommonWebCallback {
    boolean onKeydown(int keyCode, KeyEvent event);
}
