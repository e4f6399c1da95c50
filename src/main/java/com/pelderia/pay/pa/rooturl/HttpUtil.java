/*
 * Performs a plain HttpURLConnection GET and returns the body as one string, or an empty string
 * when anything fails.
 */
package com.pelderia.pay.pa.rooturl;

import com.pelderia.pay.core.StringUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtil {

  /**
   * doGet请求
   */
  public static String doGet(String urlStr) {
    // The empty string doubles as the failure value: a blank URL, a non-200 status and any
    // exception all return "".
    String result = "";
    BufferedReader br = null;
    try {
      if (StringUtils.isEmpty(urlStr)) {
        return result;
      }
      URL url = new URL(urlStr);
      HttpURLConnection conn = (HttpURLConnection) url.openConnection();
      conn.setRequestMethod("GET");
      conn.setConnectTimeout(5000);
      conn.setReadTimeout(10000);
      if (conn.getResponseCode() == 200) {
        br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
        String line = null;
        while ((line = br.readLine()) != null) {
          // readLine strips line breaks, so a multi-line body comes back joined with no
          // separators.
          result += line;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (br != null) {
        try {
          br.close();
        } catch (IOException e) {
        }
      }
    }
    return result;
  }
}
