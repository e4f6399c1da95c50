/*
 * Sends the device's newest cached location to a server endpoint set in the config. sendLocation
 * reads the LocationInfo config from AuthenticationManager and returns quietly unless it is
 * enabled and has a URL. lastKnownLocation then picks the newest cached fix from the enabled
 * providers, but only with a location permission. A relative URL is resolved against the account
 * root, and the form is filled, signed and posted on a new thread. No location updates are
 * requested, so nothing is sent until some provider has cached a fix.
 */
package com.pelderia.pay.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

import com.pelderia.pay.core.HttpUtils;
import com.pelderia.pay.core.MD5Utils;
import com.pelderia.pay.core.MetaUtils;
import com.pelderia.pay.core.StringUtils;
import com.pelderia.pay.pa.authentication.AuthenticationManager;
import com.pelderia.pay.pa.business.PPayCenter;
import com.pelderia.pay.pa.dto.LocationInfo;
import com.pelderia.pay.pa.dto.UserInfo;
import com.pelderia.pay.pa.http.RPCClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the device's last known location when the config asks for it.
 */
public class LocationUtils {

    private LocationUtils() {
    }

    /**
     * Only when the config's position_data has position=true and a position_url, and the app holds
     * a location permission: posts the signed form {app_key, uid, token, imei, longitude,
     * latitude, version, sign} to position_url (a path is taken under the account root) on a
     * worker thread. Otherwise nothing happens.
     */
    public static void sendLocation(Context context) {
        LocationInfo config = AuthenticationManager.getInstance().getLocationInfo();
        if (context == null || config == null || !config.isPosition()
                || StringUtils.isEmpty(config.getPosition_url())) {
            return;
        }
        // A null result means no permission or no cached fix; either way nothing is sent.
        Location location = lastKnownLocation(context);
        if (location == null) {
            return;
        }
        String url = config.getPosition_url();
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            // A path such as "loc/report" becomes the account root plus "/loc/report". When
            // PAPA_ACCOUNTROOT is empty, the server root from MetaUtils is used instead.
            url = (StringUtils.isEmpty(RPCClient.PAPA_ACCOUNTROOT) ? MetaUtils.getServerRoot(context)
                    : RPCClient.PAPA_ACCOUNTROOT) + (url.startsWith("/") ? url : "/" + url);
        }
        final Map<String, String> form = new HashMap<>();
        form.put("app_key", PPayCenter.getAppKey());
        UserInfo user = PPayCenter.getUserInfo();
        // Without a logged-in user, uid and token are left out of the form and so are not passed
        // to the signer.
        if (user != null) {
            form.put("uid", user.getUid());
            form.put("token", user.getToken());
        }
        form.put("imei", MetaUtils.getIMEI(context));
        form.put("longitude", String.valueOf(location.getLongitude()));
        form.put("latitude", String.valueOf(location.getLatitude()));
        form.put("version", RPCClient.VERSION);
        // Put last, so the map given to the signer holds every other field but not sign itself.
        form.put("sign", MD5Utils.getAccountSign(form));
        // url is reassigned above, so the Runnable needs this final copy.
        final String target = url;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Failures are only printed; the caller never learns whether the report
                    // arrived.
                    HttpUtils.doPostRequest(target, false, form);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, "location-report").start();
    }

    private static Location lastKnownLocation(Context context) {
        boolean fine = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        boolean coarse = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        // Either permission is enough; getLastKnownLocation below throws SecurityException without
        // one.
        if (!fine && !coarse) {
            return null;
        }
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (lm == null) {
                return null;
            }
            Location best = null;
            for (String provider : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(provider);
                // Newest wins: a gps fix at time 1000 loses to a network fix at time 2000. On
                // equal times the first provider listed is kept.
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
            return best;
        } catch (SecurityException e) {
            return null;
        }
    }
}
