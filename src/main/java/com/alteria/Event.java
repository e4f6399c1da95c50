package com.alteria;

/**
 * 事件
 *
 */
public enum Event {
    /**
     * Event kinds for the stats beans; constant names are kept as spelled.
     */
    sdkVistPage,//访问游戏
    sdkClickPage,//点击游戏
}
