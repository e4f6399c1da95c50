package com.pelderia.pay.pa.dto;

/**
 * Reply envelope of the forum calls, {"error":int,"data":{...}}. It has the same shape as
 * OemResponse; Gson resolves the inherited data field to E through the subclass's type token.
 */
public class ForumResponse<E> extends OemResponse<E> {
}
