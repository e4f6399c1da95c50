/*
 * Groups values that travel together: an IntentDateBean, a raw data string, an AccountBean, an app
 * key and a package name. It has no logic of its own. Each value is stored and returned as given
 * and is null until its setter runs.
 */
package com.pelderia.pay.pa.dto;

import com.pelderia.pay.core.IntentDateBean;

public class IntentDataMain {
    private IntentDateBean intentDateBean;
    /**
     * data is kept as plain text next to the bean objects, and nothing here parses it.
     */
    private String data;
    private AccountBean accountBean;
    private String appkey;
    private String packageName;

    public AccountBean getAccountBean() {
        return accountBean;
    }

    public String getAppkey() {
        return appkey;
    }

    public String getData() {
        return data;
    }

    public IntentDateBean getIntentDateBean() {
        return intentDateBean;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setAccountBean(AccountBean accountBean) {
        this.accountBean = accountBean;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setIntentDateBean(IntentDateBean intentDateBean) {
        this.intentDateBean = intentDateBean;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
