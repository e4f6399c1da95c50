/*
 * Listener interface with nine callbacks for a fragment's host. Each callback receives one Bundle,
 * and the keys inside that Bundle are left to the caller and the implementer to agree on.
 */
package com.pelderia.pay.callback;

import android.os.Bundle;

public interface FragmentCallBack {
    void callbackSetTab(Bundle bundle);

    void callbackPlayVideo(Bundle bundle);

    void callbackFunChart(Bundle bundle);

    void callbackFunSimulator(Bundle bundle);

    void callbackClassify(Bundle bundle);

    void callbackClassifyTipsVisible(Bundle bundle);

    void callbackDownloadCenterVisible(Bundle bundle);

    void callbackUnReadMessage(Bundle bundle);

    void callbackForumWelcome(Bundle bundle);

}
