/*
 * Pairs an AccountBean with a hasLogin flag, which default to null and false. The flag is set
 * separately and is not derived from whether the bean is present.
 */
package com.pelderia.pay.pa.dto;

public class WebAccountDataBean {
    private AccountBean accountBean;
    // 是否已经登录
    private boolean hasLogin;

    public AccountBean getAccountBean(){
        return accountBean;
    }

    public boolean isHasLogin(){
        return hasLogin;
    }

    public void setAccountBean(AccountBean accountBean){
        this.accountBean = accountBean;
    }

    public void setHasLogin(boolean hasLogin){
        this.hasLogin = hasLogin;
    }
}
