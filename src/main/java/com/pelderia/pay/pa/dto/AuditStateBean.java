/*
 * Holds an identity-review result and turns its text state into the result codes defined by
 * AuthenticationListener; getAuthState and isSuccess both read the same auditState string that the
 * setter stores.
 */
package com.pelderia.pay.pa.dto;

import com.pelderia.pay.pa.bean.AuthenticationListener;

/**
 * 实体审核状态服务实体
 *
 */
public class AuditStateBean {
	/**
	 * not_open		暂无内容
	 * unknown		未知
	 * ok			审核为成人
	 * in_review	正在审核
	 */
	private String auditState;
	private int autonym;
	private String idCard;
	private String name;

	public String getAuditState() {
		return auditState;
	}


	/**
	 * 1 已认证，2 认证中，3 未认证
	 */
	public int getAuthState(){
		if("unknown".equals(getAuditState())){
			return AuthenticationListener.RESULT_CODE_NOT_YET;
		}else if("ok".equals(getAuditState())){
			return AuthenticationListener.RESULT_CODE_SUCCESS;
		}else if("in_review".equals(getAuditState())){
			return AuthenticationListener.RESULT_CODE_REVIEWING;
		}else{
			// Any other value, including null, also gives RESULT_CODE_NOT_YET; "unknown" is
			// checked on its own above but lands on the same code.
			return AuthenticationListener.RESULT_CODE_NOT_YET;
		}
	}

	public int getAutonym() {
		return autonym;
	}


	public String getIdCard() {
		return idCard;
	}


	public String getName() {
		return name;
	}

	/**
	 * True for both "ok" and "in_review", so a review still in progress counts here, while
	 * getAuthState keeps the two states apart.
	 */
	public boolean isSuccess() {
		return "in_review".equals(auditState) || "ok".equals(auditState);
	}

	public void setAuditState(String auditState) {
		this.auditState = auditState;
	}

	public void setAutonym(int autonym) {
		this.autonym = autonym;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public void setName(String name) {
		this.name = name;
	}
}
