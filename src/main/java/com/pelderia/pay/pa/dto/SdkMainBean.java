/*
 * Describes one entry with a name, an action, a type and icon strings. Beside the plain icon,
 * there are separate icons for the drawer and for the tab, each in a clicked and an unclicked
 * form. Apart from the getters and setters, only toString adds behavior, and it is meant for
 * logging the whole entry.
 */
package com.pelderia.pay.pa.dto;

public class SdkMainBean {
    private String name;
    private String action;
    private String type;
    private String icon;
    /**
     * The drawer and tab icons come in pairs, no_click_ for the unclicked state and click_ for the
     * clicked state, and each is set on its own.
     */
    private String no_click_drawer_icon;
    private String click_drawer_icon;
    private String no_click_tab_icon;
    private String click_tab_icon;

    public String getAction() {
        return action;
    }

    public String getClick_drawer_icon() {
        return click_drawer_icon;
    }

    public String getClick_tab_icon() {
        return click_tab_icon;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getNo_click_drawer_icon() {
        return no_click_drawer_icon;
    }

    public String getNo_click_tab_icon() {
        return no_click_tab_icon;
    }

    public String getType() {
        return type;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setClick_drawer_icon(String click_drawer_icon) {
        this.click_drawer_icon = click_drawer_icon;
    }

    public void setClick_tab_icon(String click_tab_icon) {
        this.click_tab_icon = click_tab_icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNo_click_drawer_icon(String no_click_drawer_icon) {
        this.no_click_drawer_icon = no_click_drawer_icon;
    }

    public void setNo_click_tab_icon(String no_click_tab_icon) {
        this.no_click_tab_icon = no_click_tab_icon;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Prints all eight fields in declaration order, each quoted with single quotes. With only name
     * set to "Home", the text starts SdkMainBean{name='Home', action='null', and every unset field
     * shows as 'null'.
     */
    @Override
    public String toString() {
        return "SdkMainBean{" +
                "name='" + name + '\'' +
                ", action='" + action + '\'' +
                ", type='" + type + '\'' +
                ", icon='" + icon + '\'' +
                ", no_click_drawer_icon='" + no_click_drawer_icon + '\'' +
                ", click_drawer_icon='" + click_drawer_icon + '\'' +
                ", no_click_tab_icon='" + no_click_tab_icon + '\'' +
                ", click_tab_icon='" + click_tab_icon + '\'' +
                '}';
    }
}
