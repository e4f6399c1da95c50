package com.pelderia.pay.pa.Utile;

import android.content.Context;

import com.pelderia.pay.pa.business.PPayCenter;
import com.pelderia.pay.pa.dto.AdUrlRequest;
import com.pelderia.pay.pa.dto.AdverPayErrorInfo;
import com.pelderia.pay.pa.dto.CommonResponse;
import com.pelderia.pay.pa.http.HttpCallback;
import com.pelderia.pay.pa.http.RPCClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pay-screen adverts, per pay interface (e.g. 4 = JD pay), loaded from the server at SDK init.
 * Read and written on the main thread.
 */
public class AdUtil {

    private static final Map<Integer, AdverPayErrorInfo> ADVERTS = new HashMap<>();

    private AdUtil() {
    }

    /**
     * Called at SDK init: loads the pay adverts (PAY /pay/pay_advert) and keeps them in place of
     * the earlier ones; a failed load keeps what there is.
     */
    public static void requestData(Context context) {
        AdUrlRequest request = new AdUrlRequest();
        request.setAppKey(PPayCenter.getAppKey());
        request.setAd_id(PPayCenter.getAdId());
        request.setImei(PPayCenter.getImei());
        RPCClient.getPayAdverts(request, new HttpCallback<CommonResponse<List<AdverPayErrorInfo>>>() {
            @Override
            public void onSuccess(CommonResponse<List<AdverPayErrorInfo>> reply) {
                if (reply.getError() != 0 || reply.getData() == null || reply.getData().getInfo() == null) {
                    return;
                }
                ADVERTS.clear();
                for (AdverPayErrorInfo info : reply.getData().getInfo()) {
                    ADVERTS.put(info.getPay_interface(), info);
                }
            }

            @Override
            public void onFailed(Exception e) {
            }
        });
    }

    /**
     * The advert for a pay interface, or null when there is none.
     */
    public static AdverPayErrorInfo getadverInfo(int payInterface, Context context) {
        return ADVERTS.get(payInterface);
    }
}
