/*
 * Builds request URLs under RPCClient.PAPA_ACCOUNTROOT, sends GET or POST calls through HttpUtils
 * and returns the raw reply, or null when the call throws. GET paths can carry "{key}"
 * placeholders. genHttpPath fills them from a map, which is either given directly or built by
 * genArgs from positional values matched to the path's query keys. The instance methods post a
 * parameter map to one fixed "/gift/" endpoint each and turn the JSON reply into a typed
 * OemResponse through JsonMapper. postTest is a separate signed POST to its own fixed URL.
 */
package com.pelderia.pay.pa.http;

import com.pelderia.pay.core.HttpUtils;
import com.pelderia.pay.core.JsonMapper;
import com.pelderia.pay.core.Logger;
import com.pelderia.pay.core.MD5Utils;
import com.pelderia.pay.core.StringUtils;
import com.pelderia.pay.pa.dto.OemData;
import com.pelderia.pay.pa.dto.OemResponse;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

public class RpcOemClient
{
  private static final String TAG = "RpcForumClient";
  private static final boolean isDebug = false;

  /**
   * Params only fill placeholders in the path: an entry whose "{key}" does not appear in the path
   * is ignored, and any exception becomes a null result.
   */
  public static String doGetRequest(String path, Map<String, String> params)
  {
    String result = null;
    try
    {
      result = HttpUtils.doGetRequest(genGiftPath(path, params), false);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return result;
  }

  /**
   * Example: path "/gift/list?uid={uid}&page={page}" with args 7, 2 gives {uid=7, page=2}, so the
   * URL becomes PAPA_ACCOUNTROOT + "/gift/list?uid=7&page=2". genArgs runs inside the try, so a
   * path ending in "?", where split leaves no query element to index, yields null here.
   */
  public static String doGetRequestWithArgs(String path, Object... args) {
     String result = null;
     try {
     	result = HttpUtils.doGetRequest(genGiftPath(path, genArgs(path, args)), false);
     }
     catch (Exception e) {
     	e.printStackTrace();
     }
     return result;
   }

  /**
   * A null map leaves the path untouched apart from the root prefix and trimming, so params go
   * only to HttpUtils.doPostRequest and never into the URL.
   */
  public static String doPostRequest(String path, Map<String, String> params)
  {
    String result = null;
    try
    {
      result = HttpUtils.doPostRequest(genGiftPath(path, null), false, params);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return result;
  }

  public static String doPostRequest1(String path, Map<String, String> params)
  {
	  String result = null;
	  try
	  {
	    result = HttpUtils.doPostRequest1(genGiftPath(path, null), false, params);
	  }
	  catch (Exception e)
	  {
	    e.printStackTrace();
	  }
	  return result;
  }

  // Maps the query keys of the path to the given argument values, in order
  private static Map<String, String> genArgs(String path, Object... args)
  {
    // Null args returns a null map, which genHttpPath treats as no substitutions. A call with no
    // varargs passes an empty array and goes on to the checks below.
    if (args == null) {
    	return null;
    }
    HashMap<String, String> argsMap = new HashMap();
    if ((StringUtils.isEmpty(path)) || (!path.contains("?"))) {
    	return argsMap;
    }

    String query = path.split("\\?")[1];
    if (query.contains("&"))
    {
      String[] pairs = query.split("&");
      // Positional matching needs exactly one value per query pair; on any count mismatch the map
      // comes back empty and no placeholder is filled.
      if (pairs.length != args.length) {
    	  return argsMap;
      }
      for (int i = 0; i < pairs.length; i++)
      {
    	  String[] pair = pairs[i].split("=");
    	  // A pair with nothing after "=" (such as "flag" or "flag=") gets an empty value, and its
    	  // args[i] is skipped, so the index stays aligned with the pair position.
    	  argsMap.put(pair[0], pair.length > 1 ? "" + args[i] : "");
      }
    }
    else if (query.contains("="))
    {
    	String[] pair = query.split("=");
    	// With a single pair, the first argument is used if there is one; for example "?id={id}"
    	// with arg 42 gives {id=42}.
    	argsMap.put(pair[0], pair.length > 1 && args.length > 0 ? "" + args[0] : "");
    	return argsMap;
    }
    	return argsMap;
  }

  private static String genGiftPath(String path, Map<String, String> params)
  {
	  return genHttpPath(RPCClient.PAPA_ACCOUNTROOT + path, params);
  }

  // Replaces each "{key}" placeholder in the path with its value
  private static String genHttpPath(String path, Map<String, String> params)
  {
    StringBuffer buffer = new StringBuffer();
    buffer.append(path);
    if ((params != null) && (params.size() != 0))
    {
      for (Map.Entry<String, String> entry : params.entrySet())
      {
        String placeholder = "{" + entry.getKey() + "}";
        // Skipping absent placeholders matters because indexOf would return -1 for them, and
        // replace would then throw.
        if (!buffer.toString().trim().contains(placeholder)) {
          continue;
        }
        int index = buffer.indexOf(placeholder);
        // Only the first occurrence is replaced, so a second "{id}" in the same path stays as it
        // is.
        buffer.replace(index, index + placeholder.length(), entry.getValue());
      }
    }
    return buffer.toString().trim();
  }

  public static String postTest()
  {
    Logger.log(new String[] { "doGenSafeSign method called." });
    String response = "";
    try
    {
      HashMap<String, String> params = new HashMap();
      params.put("app_key", "123");
      params.put("product_id", "456");
      params.put("app_order_id", "111");
      params.put("app_district", "");
      params.put("app_server", "");
      params.put("app_user_id", "222");
      params.put("app_user_name", "Mike");
      // Decodes the literal's default-charset bytes again as UTF-8, which leaves the value
      // unchanged where the default charset is UTF-8, as on Android.
      String productName = new String("绿宝石".getBytes(), "UTF-8");
      params.put("product_name", productName);
      params.put("money_amount", "100");
      params.put("pa_open_id", "10");
      params.put("app_ext1", "11");
      params.put("app_ext2", "12");
      params.put("pa_open_order_id", "1231233123123");
      // The signature is computed before "sign" is added, so it covers only the other fields.
      String sign = MD5Utils.getAccountSign(params);
      params.put("sign", sign);
      String requestUrl = "https://testsdk.pay.example/demo.php";
      Logger.log(new String[] { "requestUrl=" + requestUrl, "requestParams=" + params.toString() });
      response = HttpUtils.doPostRequest(requestUrl, true, params);
      Logger.log(new String[] { "request=" + "https://testsdk.pay.example/demo.php", "response=" + response });
      return response;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return response;
  }

  /**
   * Returns null when the reply is empty or fails to parse. The anonymous TypeToken subclass keeps
   * the generic argument that erasure would drop, so the nested data type can be built; the four
   * methods below follow the same pattern with other endpoints.
   */
  public OemResponse<OemData.OemDelCdkData> delCdk(Map<String, String> params)
  {
    String json = doPostRequest("/gift/delete_gift", params);
    OemResponse response = null;
    try
    {
      if (StringUtils.isNotEmpty(json)) {
    	  response = JsonMapper.getInstance().fromJson(json, new TypeToken<OemResponse<OemData.OemDelCdkData>>() {}.getType());
      }
    }
    catch (Exception e) {
    	e.printStackTrace();
    }
    return response;
  }

  public OemResponse<OemData.OemGetOemDetailData> getOemDetail(Map<String, String> params)
  {
    String json = doPostRequest("/gift/gift_detail", params);
    OemResponse response = null;
    try {
    	if (StringUtils.isNotEmpty(json)) {
    		response = JsonMapper.getInstance().fromJson(json, new TypeToken<OemResponse<OemData.OemGetOemDetailData>>(){}.getType());
    	}
    } catch (Exception e) {
    	e.printStackTrace();
    }
    return response;
  }

  public OemResponse<OemData.OemGetOmeByGameIdData> getOmeByGameId(Map<String, String> params)
  {
    String json = doPostRequest("/gift/gift_list", params);
    OemResponse response = null;
    try {
    	if (StringUtils.isNotEmpty(json)) {
    		response = JsonMapper.getInstance().fromJson(json, new TypeToken<OemResponse<OemData.OemGetOmeByGameIdData>>(){}.getType());
    	}
    } catch (Exception e) {
    	e.printStackTrace();
    }
    return response;
  }

  public OemResponse<OemData.OemMyOemListData> myOemList(Map<String, String> params)
  {
    String json = doPostRequest("/gift/gift_box", params);
    OemResponse response = null;
    try {
    	if (StringUtils.isNotEmpty(json)) {
    		response = JsonMapper.getInstance().fromJson(json, new TypeToken<OemResponse<OemData.OemMyOemListData>>(){}.getType());
    	}
    } catch (Exception e) {
    	e.printStackTrace();
    }
    return response;
  }

  public OemResponse<OemData.OemReceiveCdkData> receiveCdk(Map<String, String> params)
  {
    String json = doPostRequest("/gift/receive_gift", params);
    OemResponse response = null;
    try {
    	if (StringUtils.isNotEmpty(json)) {
    		response = JsonMapper.getInstance().fromJson(json, new TypeToken<OemResponse<OemData.OemReceiveCdkData>>(){}.getType());
    	}
    } catch (Exception e) {
    	e.printStackTrace();
    }
    return response;
  }
}
