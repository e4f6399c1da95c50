package com.pelderia.pay.statistics;

/**
 * Statistics for the UC channel (PA_MEDIA_CHANNEL 5). The UC ad SDK is not part of this build, so
 * every hook only logs, as in BasePlatformStatistics.
 */
public class UcStatistics extends BasePlatformStatistics {
}
