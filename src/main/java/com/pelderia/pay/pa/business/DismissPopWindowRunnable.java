/*
 * Runnable that dismisses the popup window held in PPayCenter.mPopWindow when run, leaving the
 * field itself set.
 */
package com.pelderia.pay.pa.business;

final class DismissPopWindowRunnable implements Runnable{
   @Override
   public void run() {
      PPayCenter.mPopWindow.dismiss();
   }
}
