/*
 * Click listener that hides the layout it was given and, half a second later, calls IntentUtil's
 * goMGMainActivityAccount with the Activity that PPayCenter.init stored.
 */
package com.pelderia.pay.pa.business;

import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.pelderia.pay.core.IntentUtil;

final class HideLayoutClickListener implements View.OnClickListener {

   HideLayoutClickListener(LinearLayout llShow) {
      this.llShow = llShow;
   }

   final LinearLayout llShow;

   @Override
   public void onClick(View v) {
      // The delay runs on a Handler of the clicking thread, so the layout is already gone when the
      // navigation starts.
      new Handler().postDelayed(new Runnable() {
         public void run() {
            IntentUtil.getInstance(PPayCenter.mContext).goMGMainActivityAccount(PPayCenter.mContext);
         }
      }, 500);
      llShow.setVisibility(View.GONE);
   }
}
