package com.pelderia.pay.pa.Utile;

import android.content.Context;

import com.pelderia.pay.pa.dto.AdverPayErrorInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Pay-screen adverts, per pay interface (e.g. 4 = JD pay).
 *
 * The server contract has no advert endpoint, so requestData only resets the table and
 * getadverInfo answers null (no advert) until an advert source is added.
 */
public class AdUtil {

    private static final Map<Integer, AdverPayErrorInfo> ADVERTS = new HashMap<>();

    private AdUtil() {
    }

    /**
     * Called at SDK init: forgets the adverts of an earlier session.
     */
    public static synchronized void requestData(Context context) {
        ADVERTS.clear();
    }

    /**
     * The advert for a pay interface, or null when there is none.
     */
    public static synchronized AdverPayErrorInfo getadverInfo(int payInterface, Context context) {
        return ADVERTS.get(payInterface);
    }
}
