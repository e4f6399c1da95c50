/*
 * One-method callback interface; implementers supply noStartService, which takes nothing and
 * returns nothing.
 */
package com.pelderia.pay.pa.dto;

public interface CallbackNOStartService {

    void noStartService();
}
