/*
 * Shows messages as long toasts on the context given to init. Each new toast first cancels the
 * previous one, so at most one is on screen. Log shows a message only when the "debug" config flag
 * is set.
 */
package com.sh.utils;

import android.content.Context;
import android.widget.Toast;

import com.sh.data.APPConfig;

public class MessageDialog {
	public static MessageDialog ins = new MessageDialog();
	public Context context;
	public Toast toast;
	public void init(Context context){
		this.context=context;
	}
	
	private void cancel(){
		if(toast!=null){
			toast.cancel();
            toast = null;
        }
	}
	public void Log(String msg){
		if(APPConfig.ins.getBoolean("debug")){
			this.ShowAlert(msg);
		}
	}
	public void ShowAlert(String msg){
		cancel();
		toast=Toast.makeText(this.context, msg, Toast.LENGTH_LONG);
		toast.show();
	}
	public void dispose(){
		this.context=null;
		cancel();
    }
}
