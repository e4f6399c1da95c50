package com.pelderia.pay.pa.dto;

/**
 * Holder for update-check data that nothing in this class validates or interprets. No field has an
 * initializer, so every String is null and game_upgrade_type is 0 until set.
 */
public class AppUpdateData {

	private String add_time;
	private String game_id;
	/**
	 * game_upgrade_type is the only numeric field. Its values are not decoded here, so any
	 * decision based on it belongs to the caller.
	 */
	private int game_upgrade_type;
	private String id;
	/**
	 * low_compatible and top_compatible are Strings. Comparing them with compareTo orders by
	 * character, not by number: "10" sorts before "9".
	 */
	private String low_compatible;
	private String sdk_package;
	private String sdk_version;
	private String top_compatible;
	private String upgrade_but;
	private String upgrade_content;
	private String upgrade_prompt;
	private String upgrade_title;
	/**
	 * upgrade_url is stored exactly as received, with no check on its form.
	 */
	private String upgrade_url;
	
	/**
	 * @return the add_time
	 */
	public String getAdd_time() {
		return add_time;
	}
	/**
	 * @return the game_id
	 */
	public String getGame_id() {
		return game_id;
	}
	/**
	 * @return the game_upgrade_type
	 */
	public int getGame_upgrade_type() {
		return game_upgrade_type;
	}
	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}
	/**
	 * @return the low_compatible
	 */
	public String getLow_compatible() {
		return low_compatible;
	}
	/**
	 * @return the sdk_package
	 */
	public String getSdk_package() {
		return sdk_package;
	}
	/**
	 * @return the sdk_version
	 */
	public String getSdk_version() {
		return sdk_version;
	}
	/**
	 * @return the top_compatible
	 */
	public String getTop_compatible() {
		return top_compatible;
	}
	/**
	 * @return the upgrade_but
	 */
	public String getUpgrade_but() {
		return upgrade_but;
	}
	/**
	 * @return the upgrade_content
	 */
	public String getUpgrade_content() {
		return upgrade_content;
	}
	/**
	 * @return the upgrade_prompt
	 */
	public String getUpgrade_prompt() {
		return upgrade_prompt;
	}
	/**
	 * @return the upgrade_title
	 */
	public String getUpgrade_title() {
		return upgrade_title;
	}
	/**
	 * @return the upgrade_url
	 */
	public String getUpgrade_url() {
		return upgrade_url;
	}
	/**
	 * @param add_time the add_time to set
	 */
	public void setAdd_time(String add_time) {
		// Setters overwrite without checks and accept null.
		this.add_time = add_time;
	}
	/**
	 * @param game_id the game_id to set
	 */
	public void setGame_id(String game_id) {
		this.game_id = game_id;
	}
	/**
	 * @param game_upgrade_type the game_upgrade_type to set
	 */
	public void setGame_upgrade_type(int game_upgrade_type) {
		this.game_upgrade_type = game_upgrade_type;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * @param low_compatible the low_compatible to set
	 */
	public void setLow_compatible(String low_compatible) {
		this.low_compatible = low_compatible;
	}
	/**
	 * @param sdk_package the sdk_package to set
	 */
	public void setSdk_package(String sdk_package) {
		this.sdk_package = sdk_package;
	}
	/**
	 * @param sdk_version the sdk_version to set
	 */
	public void setSdk_version(String sdk_version) {
		this.sdk_version = sdk_version;
	}
	/**
	 * @param top_compatible the top_compatible to set
	 */
	public void setTop_compatible(String top_compatible) {
		this.top_compatible = top_compatible;
	}

	/**
	 * @param upgrade_but the upgrade_but to set
	 */
	public void setUpgrade_but(String upgrade_but) {
		this.upgrade_but = upgrade_but;
	}
	/**
	 * @param upgrade_content the upgrade_content to set
	 */
	public void setUpgrade_content(String upgrade_content) {
		this.upgrade_content = upgrade_content;
	}
	/**
	 * @param upgrade_prompt the upgrade_prompt to set
	 */
	public void setUpgrade_prompt(String upgrade_prompt) {
		this.upgrade_prompt = upgrade_prompt;
	}

	/**
	 * @param upgrade_title the upgrade_title to set
	 */
	public void setUpgrade_title(String upgrade_title) {
		this.upgrade_title = upgrade_title;
	}
	/**
	 * @param upgrade_url the upgrade_url to set
	 */
	public void setUpgrade_url(String upgrade_url) {
		this.upgrade_url = upgrade_url;
	}
	
	
	
}
