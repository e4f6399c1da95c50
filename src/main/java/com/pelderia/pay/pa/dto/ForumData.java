package com.pelderia.pay.pa.dto;

import java.util.List;

/**
 * The data parts of the forum replies, one nested class per call, named Forum{Controller}{Action}.
 * The types without fields belong to calls whose reply the client does not read.
 */
public class ForumData {

    /**
     * Reply of /forum/forum/plate2: the forum, its tabs, the page of posts and the top posts. An
     * empty posts_list ends the paging.
     */
    public static class ForumForumPlateData {
        private ForumBean forum;
        private List<ForumBean.ForumTabBean> tab_list;
        private List<ForumBean.ForumPostsBean> posts_list;
        private List<ForumBean.ForumPostsBean> top_list;

        public ForumBean getForum() {
            return forum;
        }

        public List<ForumBean.ForumTabBean> getTab_list() {
            return tab_list;
        }

        public List<ForumBean.ForumPostsBean> getPosts_list() {
            return posts_list;
        }

        public List<ForumBean.ForumPostsBean> getTop_list() {
            return top_list;
        }
    }

    /**
     * Reply of /forum/forum/follow: the follow state after the call.
     */
    public static class ForumForumFollowData {
        private boolean is_follow;

        public boolean isFollow() {
            return is_follow;
        }
    }

    /**
     * Reply of /forum/posts/praise; only its presence is checked.
     */
    public static class ForumPostsPraiseData {
    }

    /**
     * The forum welcome page.
     */
    public static class ForumForumWelcomeData {
    }

    /**
     * The posts of the forum welcome page.
     */
    public static class ForumForumWelcomePostsData {
    }

    /**
     * Reply of a post submit; passed on to the forum observers.
     */
    public static class ForumPostsSubmitData {
    }

    /**
     * The posts of a user profile.
     */
    public static class ForumProfilePostsData {
    }

    /**
     * The unread message count of a user profile.
     */
    public static class ForumProfileUnreadMessageCountData {
    }
}
