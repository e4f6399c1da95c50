/*
 * Click listener that dismisses the popup window held in PPayCenter.mPopWindow, leaving the field
 * itself set.
 */
package com.pelderia.pay.pa.business;

import android.view.View;

final class DismissPopWindowClickListener implements View.OnClickListener {
   @Override
   public void onClick(View v) {
      PPayCenter.mPopWindow.dismiss();
   }
}
