/*
 * Holds a user's account data together with extra response fields, and VerifyCodeResponse carries
 * one as user_info. Fields are plain bean properties filled through setters. getAccountBean is the
 * one place that converts and combines them: it parses the numeric strings, turns rule into JSON
 * and copies the phone-login flag and code into a new AccountBean. The other fields, such as
 * sdk_main, buoy, msg, login_ad and certification, are only stored and handed back by their
 * getters.
 */
package com.pelderia.pay.pa.dto;

import com.pelderia.pay.core.JsonMapper;
import com.pelderia.pay.core.StringUtils;
import com.pelderia.pay.pa.bean.LoginWelfareInfo;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName: UserInfo
 * @Description: 用户信息类
 */

public class UserInfo implements Serializable {
    /**
     * Numeric values such as uid, level, papaMoney and registerTime are held as strings. Only
     * getAccountBean parses them: uid, level and papaMoney become int, registerTime long.
     */
    private String uid;
    private String account;
    /**
     * Kept as text; getAccountBean parses it with Integer.parseInt, so a value such as "120"
     * becomes 120 and a non-numeric one throws.
     */
    private String papaMoney;//papa币
    /**
     * Kept as text and parsed to long in getAccountBean; when empty, the bean keeps the time at
     * which getAccountBean ran.
     */
    private String registerTime;//创建时间
    private String avatarSrc;//头像url
    /**
     * A primitive int, so it reads 0 when never set, and getAccountBean copies it as it is.
     */
    private int gender;
    private String token;
    private String level; //当前等级
    /**
     * exp and surplusExp stay strings all the way into the AccountBean; neither is parsed here.
     */
    private String exp;  //当前经验值
    private String surplusExp;   //距离下一级还需经验值

    private String code;
    private String time;
    private String businessid;
    private String password;
    private String bbs_id;
    private String mobile;//手机号码

    private int account_type;
    /**
     * fromPhone defaults to false and phoneCode to an empty string, so getAccountBean hands the
     * bean false and "" rather than null when neither was set.
     */
    private boolean fromPhone = false;//是否来自手机号码登录
    private String phoneCode = "";//该账号手机登录验证码

    private List<SdkMainBean> sdk_main;
    private BuoyBean buoy;
    private String login_num;
    private String title;
    private String content;
    private String url;
    
    private String is_test;

    /**
     * A boxed Boolean, so it can be null as well as true or false, and a caller that unboxes it
     * must handle null.
     */
    private Boolean status;

    private String download_url;
    private String button_title;

    private Msg msg;
    /**
     * Held as a string and never parsed or checked in this class.
     */
    private String unread_count; // 未读消息数量
    /**
     * Reaches the AccountBean only as a JSON string made in getAccountBean, not as a
     * LoginRuleBean.
     */
    private LoginRuleBean rule;

    private LoginAd login_ad;

    private LoginWelfareInfo certification;


    /**
     * 构建一个AccountBean
     */
    public AccountBean getAccountBean() {
        // Each call builds a new bean from the current field values, so later changes to this
        // UserInfo do not reach a bean that was already returned.
        AccountBean accountBean = new AccountBean();
        accountBean.setUserName(getAccount());
        // Sets the current time first as a fallback; the check on registerTime below overwrites it
        // only when that string is non-empty. For example, with registerTime null the bean keeps
        // the time of this call.
        accountBean.setRegisterTime(System.currentTimeMillis());
        // The game name is always empty here, whatever this UserInfo holds.
        accountBean.setGameName("");
        String uid = getUid();
        // With a null or empty uid the bean's uid is not set. A value such as "12a", or one beyond
        // int range such as "3000000000", makes parseInt throw NumberFormatException out of this
        // method, and no bean is returned.
        if(StringUtils.isNotEmpty(uid)){
            accountBean.setUid(Integer.parseInt(uid));
        }

        accountBean.setGender(getGender());
        // The same account string fills both userName, set above, and account.
        accountBean.setAccount(getAccount());
        accountBean.setAvatarSrc(getAvatarSrc());
        accountBean.setExp(getExp());
        String level = getLevel();
        // The same empty check and parse rule as for uid: "5" gives level 5, and "" leaves the
        // level unset.
        if(StringUtils.isNotEmpty(level)){
            accountBean.setLevel(Integer.parseInt(level));
        }
        String papaMoney = getPapaMoney();
        // papaMoney follows the same rule, so a decimal such as "1.5" throws instead of being
        // rounded.
        if(StringUtils.isNotEmpty(papaMoney)){
            accountBean.setPapaMoney(Integer.parseInt(papaMoney));
        }

        String registerTime= getRegisterTime();
        if(StringUtils.isNotEmpty(registerTime)){
            // Parsed as long, as the bean holds it, so a value in milliseconds fits too.
            accountBean.setRegisterTime(Long.parseLong(registerTime));
        }

        accountBean.setToken(getToken());
        accountBean.setSurplusExp(getSurplusExp());
        // The password field is copied into the bean's pass property.
        accountBean.setPass(getPassword());
        accountBean.setMobile(getMobile());
        accountBean.setAccount_type(getAccount_type());

        //rule规则信息
        accountBean.setRule(JsonMapper.getInstance().toJson(rule));
        // The flag and code are copied straight from the fields, so the defaults false and ""
        // apply when they were never set.
        accountBean.setFromPhone(fromPhone);
        accountBean.setPhoneCode(phoneCode);

        return accountBean;
    }






    public String getAccount() { return account; }

    public int getAccount_type() { return account_type; }

    public String getAvatarSrc() { return avatarSrc; }

    public String getBbs_id() { return bbs_id; }

    public BuoyBean getBuoy() { return buoy; }

    public String getBusinessid() { return businessid; }

    public String getButton_title() { return button_title; }

    public LoginWelfareInfo getCertification() { return certification; }

    public String getCode() { return code; }

    public String getContent() { return content; }

    public String getDownload_url() { return download_url; }

    public String getExp() { return exp; }

    public int getGender() { return gender; }

    public String getIs_test() { return is_test; }

    public String getLevel() { return level; }

    public LoginAd getLogin_ad() { return login_ad; }

    public String getLogin_num() { return login_num; }

    public String getMobile() { return mobile; }

    public Msg getMsg() { return msg; }

    public String getPapaMoney() { return papaMoney; }

    public String getPassword() { return password; }

    public String getPhoneCode() { return phoneCode; }

    public String getRegisterTime() { return registerTime; }

    public LoginRuleBean getRule() { return rule; }

    public List<SdkMainBean> getSdk_main() { return sdk_main; }

    public Boolean getStatus() { return status; }

    public String getSurplusExp() { return surplusExp; }

    public String getTime() { return time; }

    public String getTitle() { return title; }

    public String getToken() { return token; }

    public String getUid() { return uid; }

    public String getUnread_count() { return unread_count; }

    public String getUrl() { return url; }

    public boolean isFromPhone() {  return fromPhone; }

    public void setAccount(String account) { this.account = account; }

    public void setAccount_type(int account_type) { this.account_type = account_type; }

    public void setAvatarSrc(String avatarSrc) { this.avatarSrc = avatarSrc; }

    public void setBbs_id(String bbs_id) { this.bbs_id = bbs_id; }

    public void setBuoy(BuoyBean buoy) { this.buoy = buoy; }

    public void setBusinessid(String businessid) { this.businessid = businessid; }

    public void setButton_title(String button_title) { this.button_title = button_title; }

    public void setCertification(LoginWelfareInfo certification) { this.certification = certification; }

    public void setCode(String code) { this.code = code; }

    public void setContent(String content) { this.content = content; }

    public void setDownload_url(String download_url) { this.download_url = download_url; }

    public void setExp(String exp) { this.exp = exp; }

    public void setFromPhone(boolean fromPhone) {  this.fromPhone = fromPhone; }

    public void setGender(int gender) { this.gender = gender; }

    public void setIs_test(String is_test) { this.is_test = is_test; }

    public void setLevel(String level) { this.level = level; }

    public void setLogin_ad(LoginAd login_ad) { this.login_ad = login_ad; }

    public void setLogin_num(String login_num) { this.login_num = login_num; }

    public void setMobile(String mobile) { this.mobile = mobile; }

    public void setMsg(Msg msg) { this.msg = msg; }

    public void setPapaMoney(String papaMoney) { this.papaMoney = papaMoney; }

    public void setPassword(String password) { this.password = password; }

    public void setPhoneCode(String phoneCode) { this.phoneCode = phoneCode; }

    public void setRegisterTime(String registerTime) { this.registerTime = registerTime; }

    public void setRule(LoginRuleBean rule) { this.rule = rule; }

    public void setSdk_main(List<SdkMainBean> sdk_main) { this.sdk_main = sdk_main; }

    public void setStatus(Boolean status) { this.status = status; }

    public void setSurplusExp(String surplusExp) { this.surplusExp = surplusExp; }

    public void setTime(String time) { this.time = time; }

    public void setTitle(String title) { this.title = title; }

    public void setToken(String token) { this.token = token; }

    public void setUid(String uid) { this.uid = uid; }

    public void setUnread_count(String unread_count) { this.unread_count = unread_count; }

    public void setUrl(String url) { this.url = url; }

    @Override
    public String toString() {
        // Lists the fields up to unread_count, with the token and password masked. account_type,
        // fromPhone, phoneCode, rule, login_ad and certification are left out.
        return "UserInfo{" +
                "uid='" + uid + '\'' +
                ", account='" + account + '\'' +
                ", papaMoney='" + papaMoney + '\'' +
                ", registerTime='" + registerTime + '\'' +
                ", avatarSrc='" + avatarSrc + '\'' +
                ", gender=" + gender +
                ", token='" + (token == null ? null : "***") + '\'' +
                ", level='" + level + '\'' +
                ", exp='" + exp + '\'' +
                ", surplusExp='" + surplusExp + '\'' +
                ", code='" + code + '\'' +
                ", time='" + time + '\'' +
                ", businessid='" + businessid + '\'' +
                ", password='" + (password == null ? null : "***") + '\'' +
                ", bbs_id='" + bbs_id + '\'' +
                ", mobile='" + mobile + '\'' +
                ", sdk_main=" + sdk_main +
                ", buoy=" + buoy +
                ", login_num='" + login_num + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", url='" + url + '\'' +
                ", is_test='" + is_test + '\'' +
                ", status=" + status +
                ", download_url='" + download_url + '\'' +
                ", button_title='" + button_title + '\'' +
                ", msg=" + msg +
                ", unread_count='" + unread_count + '\'' +
                '}';
    }
}
