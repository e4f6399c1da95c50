/*
 * Visit-game event record that inherits the device, user and version fields gathered by
 * StatbeanBase and adds the page name, game ID and group name, which stay null until their setters
 * are called.
 */
package com.alteria;

import android.content.Context;

/**
 * <pre>
 * 访问游戏
 * </pre>
 */
public class VistPage extends StatbeanBase {
    private String pageName;//访问游戏名称
    private String gameId;//访问游戏ID
    private String groupName;

    public VistPage(Context context) {
        super(context);
    }

    public String getGameId() {
        return gameId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getPageName() {
        return pageName;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }
}
