/*
 * Lists named events for action statistics. The constant names are the only values here, and
 * declaration order fixes each one's ordinal.
 */
package com.pelderia.pay.pa.dto;

public enum StatActEvent {
    div_permissionsetting_click,
    forcemsg_read_click,
    forcemsg_pop,
    package_show,
    package_codeget_succ,
    login_gostart_click,
    login_mobilelogin_click,
    login_papaaccount_login,
    mobilelogin_code_click,
    mobilelogin_codeconfirm_click,
    installPapa,
    ad_click,
    ad_show,
    mobilelogin_pwdconfirm_click
}
