package com.pelderia.pay.pa.dto;

import com.pelderia.pay.pa.bean.PerfectWarmInfo;
import com.pelderia.pay.pa.bean.PrefectGuide;
import com.pelderia.pay.pa.bean.PrefectTopBannerGuide;

/**
 * The game-process poll's info: each part is optional (null = nothing to show).
 */
public class GameProcessResponse {
    /** Top banner prompt. */
    private PrefectTopBannerGuide top_banner_guide;
    /** Perfect-account (bind / real-name) guide dialog. */
    private PrefectGuide perfect_guide;
    /** Warning pop-up. */
    private PerfectWarmInfo pop_window;

    public PrefectTopBannerGuide getTop_banner_guide() {
        return top_banner_guide;
    }

    public PrefectGuide getPerfect_guide() {
        return perfect_guide;
    }

    public PerfectWarmInfo getPop_window() {
        return pop_window;
    }
}
