package com.pelderia.pay.pa.dto;

/**
 *  请求返回结果  table  ---------------------------------------------------------------------------- - 字段名称  - 字段类型  - 说明  - 可空 - error  int  0 正确，其他值为错误码 false - data   json  包含一些参数  false - is_success  boolean  是否成功 false - error_code  int  错误码 false - error_msg	string	错误描述	false - info	struct	true
 */
public class CommonResponse<E> {
    /**
     * This is the outer envelope. error holds the top-level code, where 0 means correct per the
     * table, and data holds the inner result. data stays null when absent.
     */
    private CommonResponseIn<E> data;

    private int error;

    public CommonResponseIn<E> getData() {
        return data;
    }

    public int getError() {
        return error;
    }

    public void setData(CommonResponseIn<E> data) {
        this.data = data;
    }

    public void setError(int error) {
        this.error = error;
    }
}
