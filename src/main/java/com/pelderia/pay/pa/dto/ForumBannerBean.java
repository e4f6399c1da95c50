package com.pelderia.pay.pa.dto;

/**
 * Holder for the forum banner types. The banner and welcome messages are not part of this product;
 * ForumUtil only converts them to and from JSON and passes them to setViewAction, so both types
 * carry no fields.
 */
public class ForumBannerBean {

    /**
     * One cell of a banner row.
     */
    public static class ForumBannerDataBannerCellBean {
    }

    /**
     * The banner messages of the welcome page.
     */
    public static class ForumBannerMessagesData {
    }
}
