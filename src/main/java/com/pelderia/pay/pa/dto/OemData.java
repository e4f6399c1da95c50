/*
 * Response wrappers for the item endpoints. The base OemData carries error_msg and is_success, and
 * each nested subclass adds a user_info field typed for one endpoint: item detail, receiving a
 * code, items for one game, and the user's own list. OemDelCdkData adds nothing, and the two
 * payload classes for the list endpoints do not extend OemData.
 */
package com.pelderia.pay.pa.dto;

import java.util.List;

public class OemData {
	protected String error_msg;
	/**
	 * is_success is a String, so a check must compare strings; unlike LoginResponseData it is not
	 * a boolean.
	 */
	protected String is_success;

    public String getError_msg() {
        return this.error_msg;
    }

    public String getIs_success() {
        return this.is_success;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public void setIs_success(String is_success) {
        this.is_success = is_success;
    }
    public static class OemGetOemDetailData extends OemData {
		private OemBean.OemDetailBean user_info;
    
        public OemBean.OemDetailBean getUser_info() {
            return this.user_info;
        }

        public void setUser_info(OemBean.OemDetailBean user_info) {
            this.user_info = user_info;
        }
    }
    
    /**
     * Has no payload of its own, only the inherited error_msg and is_success.
     */
    public static class OemDelCdkData extends OemData {
    
    }
    
    
    //领取蘑菇配置
    public static class OemReceiveCdkData extends OemData {
		private OemData.OemReceiveCdkUserInfoData user_info;
    
        public OemData.OemReceiveCdkUserInfoData getUser_info() {
            return this.user_info;
        }

        public void setUser_info(OemData.OemReceiveCdkUserInfoData user_info) {
            this.user_info = user_info;
        }
    }
    
    //领取蘑菇配置
    public static class OemReceiveCdkUserInfoData extends OemData {
	 /**
	  * This class also extends OemData, so besides cdk_code, id and surplusCount it inherits
	  * error_msg and is_success, which the two list payload classes below do not have.
	  */
	 private String cdk_code;
        private String id;
        /**
         * The field is named surplusCount in camel case here, while the item beans use
         * surplus_count.
         */
        private String surplusCount;

        public String getCdk_code() {
            return this.cdk_code;
        }

        public String getId() {
            return this.id;
        }

        public String getSurplusCount() {
            return this.surplusCount;
        }

        public void setCdk_code(String cdk_code) {
            this.cdk_code = cdk_code;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setSurplusCount(String surplusCount) {
            this.surplusCount = surplusCount;
        }
    }
	
	
	//根据游戏获得蘑菇config
    public static class OemGetOmeByGameIdData extends OemData {
		private OemData.OemGetOmeByGameIdUserInfoData user_info;
    
        public OemData.OemGetOmeByGameIdUserInfoData getUser_info() {
            return this.user_info;
        }

        public void setUser_info(OemData.OemGetOmeByGameIdUserInfoData user_info) {
            this.user_info = user_info;
        }
    }
    //根据游戏获得蘑菇config
    public static class OemGetOmeByGameIdUserInfoData {

        /**
         * game_arr holds a single OemGameBean, not a list, while oem_arr holds the list of item
         * entries.
         */
        private OemBean.OemGameBean game_arr;
        private List<OemBean.OemOemBean> oem_arr;

        public OemBean.OemGameBean getGame_arr() {
            return this.game_arr;
        }

        public List<OemBean.OemOemBean> getOem_arr() {
            return this.oem_arr;
        }

        public void setGame_arr(OemBean.OemGameBean game_arr) {
            this.game_arr = game_arr;
        }

        public void setOem_arr(List<OemBean.OemOemBean> oem_arr) {
            this.oem_arr = oem_arr;
        }
    }
	
	
    //获得我的蘑菇config
    public static class OemMyOemListData extends OemData {
		private OemData.OemMyOemListUserInfoData user_info;
    
        public OemData.OemMyOemListUserInfoData getUser_info() {
            return this.user_info;
        }

        public void setUser_info(OemData.OemMyOemListUserInfoData user_info) {
            this.user_info = user_info;
        }
    }
    //获得我的蘑菇config
    public static class OemMyOemListUserInfoData {

        private OemBean.OemGameBean game_arr;
        private List<OemBean.OemOemBean> oem_arr;

        public OemBean.OemGameBean getGame_arr() {
            return this.game_arr;
        }

        /**
         * getMy_oem_list and setMy_oem_list read and write the field oem_arr, so the accessor and
         * field names differ; otherwise the structure matches OemGetOmeByGameIdUserInfoData.
         */
        public List<OemBean.OemOemBean> getMy_oem_list() {
            return this.oem_arr;
        }

        public void setGame_arr(OemBean.OemGameBean game_arr) {
            this.game_arr = game_arr;
        }

        public void setMy_oem_list(List<OemBean.OemOemBean> oem_arr) {
            this.oem_arr = oem_arr;
        }
    }
	
}
