package com.pelderia.pay.pa.dto;

import java.util.List;

/**
 * A forum (board) as the forum server sends it, plus the nested types of its posts, tabs, members
 * and tags. Gson fills the fields by name, so each field is named as its JSON key; a getter
 * written is_x() reads the field is_x. Times are Unix seconds.
 */
public class ForumBean {
    private int fid;
    private String name;
    private boolean is_follow;
    private int follow_count;
    private int users;
    private int posts;
    private String description;
    private String icon_src;
    /**
     * When the user followed this forum, in seconds.
     */
    private long follow_time;

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public String getName() {
        return name;
    }

    public boolean is_follow() {
        return is_follow;
    }

    public void setIs_follow(boolean is_follow) {
        this.is_follow = is_follow;
    }

    public int getFollow_count() {
        return follow_count;
    }

    public void setFollow_count(int follow_count) {
        this.follow_count = follow_count;
    }

    public int getUsers() {
        return users;
    }

    public int getPosts() {
        return posts;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon_src() {
        return icon_src;
    }

    public long getFollow_time() {
        return follow_time;
    }

    /**
     * Extra forum data of the welcome page; ForumUtil only parses a list of it.
     */
    public static class ForumExtBean {
    }

    /**
     * The user block of a profile reply; only passed on to the forum observers.
     */
    public static class ForumProfilePostUserInfoBean {
    }

    /**
     * A game and its tags.
     */
    public static class GameInfo {

        /**
         * One tag of a game: ForumUtil.addTipsInView shows its name on a chip of its colour.
         */
        public static class GameTagInfo {
            private String id;
            private String name;
            /**
             * A colour such as "#ff6600".
             */
            private String color;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getColor() {
                return color;
            }
        }
    }

    /**
     * One tab of a forum. tab_type is the filter sent with the plate request.
     */
    public static class ForumTabBean {
        private String tab_name;
        private String tab_type;

        public String getTab_name() {
            return tab_name;
        }

        public void setTab_name(String tab_name) {
            this.tab_name = tab_name;
        }

        public void setTab_type(String tab_type) {
            this.tab_type = tab_type;
        }

        /**
         * The tab kinds the client knows; getName() is the tab_type text.
         */
        public enum Type {
            TAB_TYPE_ACTIVITY("activity"),
            TAB_TYPE_FORUM_MEMBER("member");

            private final String name;

            Type(String name) {
                this.name = name;
            }

            public String getName() {
                return name;
            }
        }
    }

    /**
     * A member of a forum; add_time in seconds.
     */
    public static class ForumMemberBean {
        private String avatar_src;
        private String nickname;
        private long add_time;

        public String getAvatar_src() {
            return avatar_src;
        }

        public String getNickname() {
            return nickname;
        }

        public long getAdd_time() {
            return add_time;
        }
    }

    /**
     * A post of a forum. The flags best, help, first and forum_auth are 0 or 1; forum_auth 1 means
     * the user may manage the post. rs_list holds the pictures and videos.
     */
    public static class ForumPostsBean {
        private int pid;
        private int fid;
        private int uid;
        private String fname;
        private String subject;
        private String message;
        private String avatar_src;
        private String nickname;
        private long add_time;
        private int best;
        private int help;
        private String help_money;
        private int first;
        private int forum_auth;
        private boolean attach_pic;
        private boolean attach_video;
        private List<ResBean> rs_list;
        private int view;
        private int commit;
        private int praise;
        private boolean is_praise;
        private boolean is_favorite;
        /**
         * Prefix of the image paths inside message.
         */
        private String cdn_url;

        public int getPid() {
            return pid;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public int getFid() {
            return fid;
        }

        public void setFid(int fid) {
            this.fid = fid;
        }

        public int getUid() {
            return uid;
        }

        public String getFname() {
            return fname;
        }

        public void setFname(String fname) {
            this.fname = fname;
        }

        public String getSubject() {
            return subject;
        }

        public String getMessage() {
            return message;
        }

        public String getAvatar_src() {
            return avatar_src;
        }

        public String getNickname() {
            return nickname;
        }

        public long getAdd_time() {
            return add_time;
        }

        public int getBest() {
            return best;
        }

        public void setBest(int best) {
            this.best = best;
        }

        public int getHelp() {
            return help;
        }

        public String getHelp_money() {
            return help_money;
        }

        public int getFirst() {
            return first;
        }

        public int getForum_auth() {
            return forum_auth;
        }

        public boolean isAttach_pic() {
            return attach_pic;
        }

        public boolean isAttach_video() {
            return attach_video;
        }

        public List<ResBean> getRs_list() {
            return rs_list;
        }

        public int getView() {
            return view;
        }

        public int getCommit() {
            return commit;
        }

        public int getPraise() {
            return praise;
        }

        public void setPraise(int praise) {
            this.praise = praise;
        }

        public boolean is_praise() {
            return is_praise;
        }

        public void setIs_praise(boolean is_praise) {
            this.is_praise = is_praise;
        }

        public boolean is_favorite() {
            return is_favorite;
        }

        public void setIs_favorite(boolean is_favorite) {
            this.is_favorite = is_favorite;
        }

        public String getCdn_url() {
            return cdn_url;
        }

        /**
         * One resource of a post. type is "pic" or "video" and must be sent: the list screen
         * compares it without a null check. raw is the full file, thumb its preview image.
         */
        public static class ResBean {
            private String type;
            private String raw;
            private String thumb;

            public String getType() {
                return type;
            }

            public String getRaw() {
                return raw;
            }

            public String getThumb() {
                return thumb;
            }
        }

        /**
         * A tag shown in front of a post's text, drawn on a chip of its colour.
         */
        public static class TagInfo {
            private String name;
            private String color;

            public String getName() {
                return name;
            }

            public String getColor() {
                return color;
            }
        }
    }
}
