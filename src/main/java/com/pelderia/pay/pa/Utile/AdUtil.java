package com.pelderia.pay.pa.Utile;

import android.content.Context;

import com.pelderia.pay.pa.dto.AdverPayErrorInfo;

/**
 * Pay-screen adverts, per pay interface (e.g. 4 = JD pay).
 *
 * The server contract has no advert endpoint, so there is no advert: requestData has nothing to
 * load and getadverInfo answers null.
 */
public class AdUtil {

    private AdUtil() {
    }

    /**
     * Called at SDK init.
     */
    public static void requestData(Context context) {
    }

    /**
     * The advert for a pay interface, or null when there is none.
     */
    public static AdverPayErrorInfo getadverInfo(int payInterface, Context context) {
        return null;
    }
}
