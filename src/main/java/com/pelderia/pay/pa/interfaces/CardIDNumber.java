/*
 * Callback that receives a map of string keys to CouponsData values.
 */
package com.pelderia.pay.pa.interfaces;

import com.pelderia.pay.pa.dto.CouponsData;

import java.util.Map;

public interface CardIDNumber
{
    public void getCardIdNUmbers(Map<String, CouponsData> map);
}
