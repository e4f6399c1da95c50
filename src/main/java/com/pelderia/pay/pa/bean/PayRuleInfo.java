/*
 * Data bean for payment rules: whether payment is allowed, a numeric plan, and the guides and warm
 * pop window tied to payment.
 */
package com.pelderia.pay.pa.bean;

/**
 * 支付规则信息
 */
public class PayRuleInfo {
    /**
     * Both guide fields share the PrefectGuide shape that GameProcessManager turns into
     * account-completion dialogs; each stays null until set.
     */
    PrefectGuide pay_after_window;
    PrefectGuide perfect_guide;
    int plan;
    /**
     * Defaults to false, so an instance whose flag was never set reports payment as not allowed.
     */
    boolean allow_pay;

    PerfectWarmInfo pop_window;

    public PrefectGuide getPay_after_window() {
        return pay_after_window;
    }

    public PrefectGuide getPerfect_guide() {
        return perfect_guide;
    }

    public int getPlan() {
        return plan;
    }

    public PerfectWarmInfo getPop_window() {
        return pop_window;
    }

    public boolean isAllow_pay() {
        return allow_pay;
    }

    public void setAllow_pay(boolean allow_pay) {
        this.allow_pay = allow_pay;
    }

    public void setPay_after_window(PrefectGuide pay_after_window) {
        this.pay_after_window = pay_after_window;
    }

    public void setPerfect_guide(PrefectGuide perfect_guide) {
        this.perfect_guide = perfect_guide;
    }

    public void setPlan(int plan) {
        this.plan = plan;
    }

    public void setPop_window(PerfectWarmInfo pop_window) {
        this.pop_window = pop_window;
    }
}
