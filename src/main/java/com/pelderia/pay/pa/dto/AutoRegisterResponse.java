package com.pelderia.pay.pa.dto;

/**
 * - 字段名称  - 字段类型  - 说明  - 可空
 - is_success  boolean  是否成功 false
 - error_code  int  错误码 false
 - error_msg	string	错误描述	false
 - info	struct	true
 - country	string	国家	false
 - mobile	string	手机号	true
 - uid	int	游戏内部UID	true
 - username	string	用户名	false
 - token	string	token	true

 */
public class AutoRegisterResponse {

	
}
