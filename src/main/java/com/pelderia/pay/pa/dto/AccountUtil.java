/*
 * Keeps the signed-in account. A single instance holds a PrefUtil built from the Context of its
 * first caller, and stores the AccountBean as JSON encrypted with AESUtils. getAccountData
 * decrypts and parses that stored value on every call, and getToken, getUid and isAccountChanged
 * build on it. saveAccountData writes to preferences, setAccountToSdcard writes a reduced copy to
 * a file under external storage, and getAccountFromeSdcard reads that file back.
 */
package com.pelderia.pay.pa.dto;

import android.content.Context;
import android.os.Environment;

import com.pelderia.pay.core.JsonMapper;
import com.pelderia.pay.core.PapaPlugin;
import com.pelderia.pay.core.PrefUtil;
import com.pelderia.pay.core.StringUtils;
import com.pelderia.pay.pa.Utile.AESUtils;
import com.pelderia.pay.pa.Utile.FileOpenUtils;
import com.pelderia.pay.pa.activity.PALoginActivity;

import java.io.IOException;

public class AccountUtil {
	PrefUtil prefDef;
	private Context context;
	private static AccountUtil instance;

	private AccountUtil(Context context) {
		this.context = context;
	}

	/**
	 * The first call's Context is kept for good; later calls return the same instance and ignore
	 * their argument. init must run here because every other method goes through prefDef.
	 */
	public static AccountUtil getInstance(Context context) {
		if (instance == null) {
			instance = new AccountUtil(context);
			instance.init();
		}
		return instance;
	}

	/**
	 * Returns null when the stored value is empty. It also returns null when decrypting or parsing
	 * fails, after printing the stack trace.
	 */
	private AccountBean getPrefAccount() {
		try {
			String account = prefDef.getAccountData();
			if (!StringUtils.isEmpty(account)) {
				return JsonMapper.getInstance().fromJson(
						AESUtils.decrypt(account), AccountBean.class);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;

	}

	private void init() {
		prefDef = PrefUtil.getInstance(context);
	}

	/**
	 * Compares only by uid. With nothing stored, uid 0 gives false and uid 42 gives true. With uid
	 * 42 stored, a null bean gives true, and a bean with uid 42 gives false even if its other
	 * fields differ.
	 */
	private boolean isAccountChanged(AccountBean account) {
		AccountBean orgAccount = getAccountData();
		if (orgAccount == null) {
			if (account == null || account.getUid() == 0) {
				return false;
			} else {
				return true;
			}
		} else {
			if (account == null) {
				return true;
			} else {
				if (orgAccount.getUid() == account.getUid()) {
					return false;
				} else {
					return true;
				}
			}
		}
	}

	/**
	 * 退出登录
	 *
	 * @param context
	 */
	public void accountLoginOut(Context context) {
		// Writing "" makes getPrefAccount return null, so getToken and getUid fall back to "0"
		// afterwards.
		prefDef.setAccountData("");

	}

	public AccountBean getAccountData() {
		return getPrefAccount();
	}

	public AccountBean getAccountFromeSdcard() {
		AccountBean bean = null;
		try {

			// Reads the same directory and file name that setAccountToSdcard writes. Any read,
			// decrypt or parse failure leaves bean null.
			String content = FileOpenUtils.readFromeSDCard(Environment.getExternalStorageDirectory()+"/mgpapa/paysdk/.accountV2");

			String contentStr = AESUtils.decrypt(content);
			bean = JsonMapper.getInstance().fromJson(
					contentStr, AccountBean.class);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}

	public String getLocalUserIcon() {
		return prefDef.getUserLocalIcon();
	}

	/**
	 * Returns "0" when no account is stored. A stored bean whose token was set to null returns
	 * null.
	 */
	public String getToken() {
		AccountBean bean = getAccountData();
		if (bean == null)
			return "0";
		else
			return bean.getToken();
	}

	public String getUid() {
		AccountBean bean = getAccountData();
		if (bean == null)
			return "0";
		else
			return bean.getUid() + "";
	}

	public void saveAccountData(AccountBean account) {

		// This must run before setAccountData below, because isAccountChanged reads the account
		// still stored; after the write it would compare the bean with itself. When the uid
		// changes, showPapaGift becomes true exactly when Papa is not installed.
		boolean accountChanged = isAccountChanged(account);
		if (accountChanged) {
			prefDef.setShowPapaGift(!PapaPlugin.isIntallPapa(context));
		}
		String accountJson = JsonMapper.getInstance().toJson(account);
		String encrypt = AESUtils.encrypt(accountJson);
		prefDef.setAccountData(encrypt);
	}


	/**
	 * The card copy is shared with the other games of this SDK; its readers take the account and a
	 * tourist's password (PALoginActivity's tourist login), none the token, so the token and any
	 * other account's password are left out.
	 */
	public void setAccountToSdcard(AccountBean account){
		try {
			// The JSON round trip yields a separate bean, so clearing token and pass below leaves
			// the caller's object untouched.
			AccountBean card = JsonMapper.getInstance().fromJson(JsonMapper.getInstance().toJson(account), AccountBean.class);
			card.setToken(null);
			if (!PALoginActivity.isTourist(card)) {
				card.setPass(null);
			}
			String s = JsonMapper.getInstance().toJson(card);
			String encrypt = AESUtils.encrypt(s);
			FileOpenUtils.saveToSDCard(".accountV2",Environment.getExternalStorageDirectory()+"/mgpapa/paysdk/",encrypt);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	public void setLocalUserIcon(String icon) {
		prefDef.setUserLocalIcon(icon);
	}
}
