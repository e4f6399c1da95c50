/*
 * Callback that receives the name and ID card number once real-name identification succeeds.
 */
package com.pelderia.pay.pa.bean;

public interface RealNameIdentificationListener {
    void onSuccess(String name ,String idcard);
}
