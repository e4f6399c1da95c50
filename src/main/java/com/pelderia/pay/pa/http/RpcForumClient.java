package com.pelderia.pay.pa.http;

import com.google.gson.reflect.TypeToken;
import com.pelderia.pay.core.JsonMapper;
import com.pelderia.pay.core.StringUtils;
import com.pelderia.pay.pa.dto.ForumData;
import com.pelderia.pay.pa.dto.ForumResponse;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Client of the activity board (forum). Synchronous: call it on a worker thread. Requests go
 * through RpcOemClient's static transport (paths under RPCClient.PAPA_ACCOUNTROOT). Each method
 * returns the parsed {"error":int,"data":{...}} reply, or null when the request fails or the reply
 * does not parse.
 */
public class RpcForumClient {

    private static final String PLATE2_PATH = "/forum/forum/plate2?fid={fid}&page={page}&limit={limit}"
            + "&tab_type={tab_type}&uid={uid}&token={token}&containers_id={containers_id}"
            + "&position_id={position_id}&device_id={device_id}&game_key={game_key}";

    /**
     * One page of a board: GET /forum/forum/plate2 with the ten values in order (text values
     * URL-encoded; null is sent as "").
     */
    public ForumResponse<ForumData.ForumForumPlateData> getForumPlateData2(int fid, int page, int limit,
            String tab_type, int uid, String token, String containers_id, String position_id,
            String device_id, String game_key) {
        String json = RpcOemClient.doGetRequestWithArgs(PLATE2_PATH, fid, page, limit, RPCClient.encode(tab_type), uid,
                RPCClient.encode(token), RPCClient.encode(containers_id), RPCClient.encode(position_id),
                RPCClient.encode(device_id), RPCClient.encode(game_key));
        return parse(json, new TypeToken<ForumResponse<ForumData.ForumForumPlateData>>() {
        }.getType());
    }

    /**
     * Praises (or un-praises) a post: POST /forum/posts/praise with the signed form
     * {pid, uid, token, device_id, sign}.
     */
    public ForumResponse<ForumData.ForumPostsPraiseData> praiseForumPosts(Map<String, String> params) {
        String json = RpcOemClient.doPostRequest("/forum/posts/praise", params);
        return parse(json, new TypeToken<ForumResponse<ForumData.ForumPostsPraiseData>>() {
        }.getType());
    }

    /**
     * Follows (or un-follows) a board: POST /forum/forum/follow with {fid, uid, token, device_id,
     * sign}. Error 701 means the login is no longer valid.
     */
    public ForumResponse<ForumData.ForumForumFollowData> followForum(Map<String, String> params) {
        String json = RpcOemClient.doPostRequest("/forum/forum/follow", params);
        return parse(json, new TypeToken<ForumResponse<ForumData.ForumForumFollowData>>() {
        }.getType());
    }

    /**
     * Deletes the user's own post: POST /forum/posts/delete with {pid, uid, token, device_id,
     * sign}; error 0 means deleted.
     */
    public ForumResponse<Object> deleteForumPosts(Map<String, String> params) {
        String json = RpcOemClient.doPostRequest("/forum/posts/delete", params);
        return parse(json, new TypeToken<ForumResponse<Object>>() {
        }.getType());
    }

    private static <T> T parse(String json, Type type) {
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JsonMapper.getInstance().fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
