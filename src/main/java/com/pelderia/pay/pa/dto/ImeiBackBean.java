package com.pelderia.pay.pa.dto;

/**
 * user_info of ImeiBackMainBean. No field of it is read anywhere.
 */
public class ImeiBackBean {
}
