/*
 * Callback interface whose single method, alowPay, receives one boolean flag.
 */
package com.pelderia.pay.pa.interfaces;

public interface PayPermissInterface {

    void alowPay(boolean allow);

}
