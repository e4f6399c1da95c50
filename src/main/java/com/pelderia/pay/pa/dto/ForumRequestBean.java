package com.pelderia.pay.pa.dto;

import com.pelderia.pay.core.MD5Utils;
import com.pelderia.pay.pa.business.PPayCenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Request holders for the forum calls. Ids are ints and go out as decimal text. Each getParams
 * builds a new map with the bean's values and the app key (PPayCenter.getAppKey(), as "app_key"),
 * signs them with MD5Utils.getAccountSign and adds the result as "sign", the same scheme as
 * OemRequestBean.
 */
public class ForumRequestBean {

    /**
     * Praise or un-praise a post (POST /forum/posts/praise): pid, uid, token, device_id, app_key, sign.
     */
    public static class ForumPostsPraiseRequestBean {
        private int pid;
        private int uid;
        private String token;
        private String device_id;

        public Map<String, String> getParams() {
            Map<String, String> map = new HashMap<>();
            map.put("pid", "" + pid);
            map.put("uid", "" + uid);
            map.put("token", token);
            map.put("device_id", device_id);
            map.put("app_key", PPayCenter.getAppKey());
            map.put("sign", MD5Utils.getAccountSign(map));
            return map;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }
    }

    /**
     * Follow or un-follow a forum (POST /forum/forum/follow): fid, uid, token, device_id, app_key, sign.
     */
    public static class ForumFollowRequestBean {
        private final int fid;
        private final int uid;
        private final String token;
        private final String device_id;

        public ForumFollowRequestBean(int fid, int uid, String token, String device_id) {
            this.fid = fid;
            this.uid = uid;
            this.token = token;
            this.device_id = device_id;
        }

        public Map<String, String> getParams() {
            Map<String, String> map = new HashMap<>();
            map.put("fid", "" + fid);
            map.put("uid", "" + uid);
            map.put("token", token);
            map.put("device_id", device_id);
            map.put("app_key", PPayCenter.getAppKey());
            map.put("sign", MD5Utils.getAccountSign(map));
            return map;
        }
    }

    /**
     * Delete a post (POST /forum/posts/delete): the same fields as a praise.
     */
    public static class ForumPostsDeleteRequestBean extends ForumPostsPraiseRequestBean {
    }

    /**
     * Submit a post to forum fid; help 1 asks for help.
     */
    public static class ForumPostsSubmitRequestBean {
        private int fid;
        private int help;

        public void setFid(int fid) {
            this.fid = fid;
        }

        public void setHelp(int help) {
            this.help = help;
        }
    }

    /**
     * Comment on post pid, with optional image paths.
     */
    public static class ForumPostsCommentRequestBean {
        private int pid;
        private String message;
        private int uid;
        private String token;
        private List<String> images;

        public void setPid(int pid) {
            this.pid = pid;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }
    }

    /**
     * Reply to comment rid of post pid.
     */
    public static class ForumCommentReplyRequestBean {
        private int rid;
        private int pid;
        private String message;
        private int uid;
        private String token;

        public void setRid(int rid) {
            this.rid = rid;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }

    /**
     * Delete a comment; pid holds the comment id.
     */
    public static class ForumCommentDeleteRequestBean {
        private int pid;
        private int uid;
        private String token;

        public void setPid(int pid) {
            this.pid = pid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }

    /**
     * Delete the reply rid.
     */
    public static class ForumCommentReplyDeleteRequestBean {
        private int rid;
        private int uid;
        private String token;

        public void setRid(int rid) {
            this.rid = rid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }

    /**
     * Mark comment rid as the answer of help post pid.
     */
    public static class ForumPostsHelpSolveRequestBean {
        private int pid;
        private int rid;
        private int uid;
        private String token;
        private String device_id;

        public void setPid(int pid) {
            this.pid = pid;
        }

        public void setRid(int rid) {
            this.rid = rid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }
    }
}
