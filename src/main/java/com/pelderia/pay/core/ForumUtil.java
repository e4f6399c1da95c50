/*
 * Gathers the forum screens' shared helpers: login-gated request beans built from the stored
 * account, JSON conversion, count formatting, text and tag spans on TextViews, activity launches,
 * and upload-image compression. The compression state lives on the single instance returned by
 * getInstance. compressImage hands each source path to notifyCompressSate, which records a cache
 * target in compressMap and a state code in compressState. It then compresses inline or through
 * doNativeCompress. Once every tracked state is 1 (done) or 2 (failed), the registered
 * CompressListeners are called; state 0 means in progress and 3 means remove. ForumObservers added
 * with addObserver receive forum and profile events through the nofityOn methods.
 */
package com.pelderia.pay.core;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.FontMetricsInt;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import pelderia.bither.util.JpegOptimizer;
import pelderia.bither.util.NativeUtil;
import pelderia.bither.util.NativeUtil.NativeCompressListener;

import com.bumptech.glide.Glide;
import com.pelderia.pay.R;
import com.pelderia.pay.core.HtmlDocUtil.PostDetail;
import com.pelderia.pay.core.HtmlDocUtil.PostImage;
import com.pelderia.pay.core.HtmlDocUtil.PostText;
import com.pelderia.pay.pa.activity.MGMainActivity;
import com.pelderia.pay.pa.activity.OemDetailActivity;
import com.pelderia.pay.pa.activity.OemListActivity;
import com.pelderia.pay.pa.activity.PALoginActivity;
import com.pelderia.pay.pa.activity.ShareWebActivity;
import com.pelderia.pay.pa.activity.ShareWebBackDirectActivity;
import com.pelderia.pay.pa.dto.AccountBean;
import com.pelderia.pay.pa.dto.AccountUtil;
import com.pelderia.pay.pa.dto.ForumBannerBean.ForumBannerDataBannerCellBean;
import com.pelderia.pay.pa.dto.ForumBannerBean.ForumBannerMessagesData;
import com.pelderia.pay.pa.dto.ForumBean;
import com.pelderia.pay.pa.dto.ForumBean.ForumExtBean;
import com.pelderia.pay.pa.dto.ForumBean.ForumPostsBean;
import com.pelderia.pay.pa.dto.ForumBean.ForumPostsBean.TagInfo;
import com.pelderia.pay.pa.dto.ForumBean.ForumProfilePostUserInfoBean;
import com.pelderia.pay.pa.dto.ForumBean.GameInfo.GameTagInfo;
import com.pelderia.pay.pa.dto.ForumData.ForumForumWelcomeData;
import com.pelderia.pay.pa.dto.ForumData.ForumForumWelcomePostsData;
import com.pelderia.pay.pa.dto.ForumData.ForumPostsPraiseData;
import com.pelderia.pay.pa.dto.ForumData.ForumPostsSubmitData;
import com.pelderia.pay.pa.dto.ForumData.ForumProfilePostsData;
import com.pelderia.pay.pa.dto.ForumData.ForumProfileUnreadMessageCountData;
import com.pelderia.pay.pa.dto.ForumRequestBean.ForumCommentDeleteRequestBean;
import com.pelderia.pay.pa.dto.ForumRequestBean.ForumCommentReplyDeleteRequestBean;
import com.pelderia.pay.pa.dto.ForumRequestBean.ForumCommentReplyRequestBean;
import com.pelderia.pay.pa.dto.ForumRequestBean.ForumPostsCommentRequestBean;
import com.pelderia.pay.pa.dto.ForumRequestBean.ForumPostsDeleteRequestBean;
import com.pelderia.pay.pa.dto.ForumRequestBean.ForumPostsHelpSolveRequestBean;
import com.pelderia.pay.pa.dto.ForumRequestBean.ForumPostsPraiseRequestBean;
import com.pelderia.pay.pa.dto.OemBean;
import com.pelderia.pay.pa.http.RPCClient;
import com.pelderia.pay.widget.VerticalImageSpan;
import com.pelderia.pay.widget.photoviewer.ImagePagerActivity;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class ForumUtil {
	static String TAG = ForumUtil.class.getSimpleName();
	/**
	 * 20 * 60 * 1000 = 1,200,000 milliseconds, that is 20 minutes.
	 */
	public static int interval4RefreshWelcomeFragment = 20 * 60 * 1000; // 刷新时间间隔
	public static int limit = 10; // 请求热门论坛数据个数
	public static int preloadCount = 2; // 预加载数量
	public static int threshold = 2; // 拉动阈值数量
	/**
	 * Every compression path measures its output in bytes against this value, and only a size
	 * strictly below it counts as success.
	 */
	public static long UPLOAD_PIC_LIMIT_SIZE_UPPER = 314572L; // 尺寸控制
	public static long UPLOAD_PIC_LIMIT_SIZE_LOWER = 104857L; // 尺寸控制
	/**
	 * Used by saveRevitionImage, which always writes at quality 100.
	 */
	public static CompressFormat UPLOAD_PIC_FORMATE = CompressFormat.JPEG;
	public static int FORUM_ICON_ROUND = 6; // 论坛头像圆角值
	/**
	 * Null until the first putBackToGame. Entries stay until removeBackToGame removes them;
	 * backToGame finishes them but does not empty the list.
	 */
	public static List<Context> contexts; // 需要退回到游戏界面的Activity列表
	/**
	 * Created on the first getInstance call. Every caller then shares this one object, together
	 * with its compress maps and listener lists.
	 */
	private static ForumUtil instance;
	/**
	 * Overwritten on every compressImage call, so it holds the context of the most recent caller.
	 */
	public Context context;
	/**
	 * Maps a source image path to its state code (0, 1 or 2, and 3 only briefly during removal). A
	 * key is written here only while compressMap also holds it, and both maps drop it together.
	 */
	public Hashtable<String, Integer> compressState = new Hashtable<String, Integer>();
	/**
	 * Maps a source image path to the cache file its compressed copy is written to. Each add gets
	 * its own timestamped folder.
	 */
	public Hashtable<String, String> compressMap = new Hashtable<String, String>();

	// 标签添加在View
	public static void addTipsInView(List<GameTagInfo> list, LinearLayout view, Context context) {
		// A null list leaves the view's existing children untouched, while an empty list clears
		// them and adds nothing.
		if (list == null) {
			return;
		}

		try {
			// Existing children are cleared first, so calling this again replaces the tags instead
			// of appending a second set.
			view.removeAllViews();
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// The margins are raw pixel values: 4 on the left and right of each tag, and none
			// above or below.
			layoutParams.setMargins(4, 0, 4, 0);

			for (GameTagInfo info : list) {
				// Entries whose id is null or empty, or is one of "44", "45", "47" and "48", get
				// no tag view.
				if (info.getId() == null || info.getId().equals("") || info.getId().equals("44") || info.getId().equals("45")
						|| info.getId().equals("47") || info.getId().equals("48")) {
					continue;
				}

				TextView tv = new TextView(context);
				tv.setLayoutParams(layoutParams);
				tv.setGravity(Gravity.CENTER);
				tv.setText("" + info.getName());
				tv.setTextColor(Color.WHITE);
				tv.setPadding(0, 0, 0, 0);
				tv.setSingleLine(true);
				tv.setTextSize(9);
				// The colour is concatenated into a string, so a null colour reaches TipViewUtil
				// as "null".
				tv.setBackgroundDrawable(TipViewUtil.getDrawableUseColor(context, "" + info.getColor()));
				view.addView(tv);
			}
		} catch (Exception e) {
			// An exception stops the loop, and tags added before it stay in the view.
			e.printStackTrace();
		}
	}

	/**
	 * Puts each non-empty tag name, followed by a space, in front of the message. For example,
	 * tags "A" and "B" with message "hi" give "A B hi". A null or empty tag list returns the
	 * message unchanged. setPostBeanTag(TextView, String, List) looks for tag names in text built
	 * this way.
	 */
	public static String attachPostBeanTag(String originalMessage, List<ForumPostsBean.TagInfo> tagList) {
		String result = originalMessage;

		if (tagList == null || tagList.size() == 0) {
			return result;
		}

		String header = "";
		for (int i = 0; i < tagList.size(); i++) {
			String tagName = tagList.get(i).getName();
			if (StringUtils.isEmpty(tagName)) {
				continue;
			}
			header += tagName + " ";
		}

		result = header + result;

		return result;

	}

	/**
	 * Finishes every Activity stored in contexts and skips other Context types. The list itself is
	 * left as it is, so the same entries stay there until removeBackToGame removes them.
	 */
	public static void backToGame() {
		if (contexts == null || contexts.size() == 0) {
			return;
		}

		for (int i = 0; i < contexts.size(); i++) {
			Context tempContext = contexts.get(i);
			if (tempContext instanceof Activity) {
				((Activity) tempContext).finish();
			} else {
				continue;
			}
		}
	}

	/**
	 * Picks a starting JPEG quality from how far the source exceeds the upload limit. For example,
	 * 500,000 bytes is 185,428 over, which is under 1,048,576, so the result is 80. A
	 * 2,000,000-byte source is 1,685,428 over, so the result is 20.
	 */
	private static int calculateOptimQuality(long srcFileSize) {
		int quality = 10;

		if (((float) srcFileSize) - UPLOAD_PIC_LIMIT_SIZE_UPPER < (1024 * 1024)) {
			quality = 80;
		} else {
			quality = 20;
		}

		if (quality < 1) {
			quality = 5;
		}

		return quality;
	}

	/**
	 * Returns errorCode unchanged. Only 701 has a side effect: a toast telling the user that login
	 * verification failed and to log in again.
	 */
	public static int checkError(Context context, int errorCode) {
		int result = errorCode;

		switch (errorCode) {
		case 701:
			ToastUtils.getInstance(context).showToastSystem("登录验证失败，请重新登录");
			break;

		default:
			break;
		}

		return result;
	}

	/**
	 * Acts only on a tracked source. If its target file is already under the limit, the state
	 * becomes 1. Otherwise the source is decoded again and rewritten to destFile, and the new size
	 * decides between 1 and 2.
	 */
	private void checkSizeAndResizeImage(String srcFilePath, String destFile) {
		try {
			if (compressMap.containsKey(srcFilePath)) {

				// getFileSize creates a missing file and reports 0, so a target that was never
				// written counts as under the limit.
				long size = getFileSize(new File(destFile));

				if (size < UPLOAD_PIC_LIMIT_SIZE_UPPER) {
					notifyCompressSate(srcFilePath, 1);
				} else {
					// 进行加工
					// 1.转化成BMP重新压缩
					Bitmap srcb = PictureUtil.getimage(srcFilePath);
					// The bitmap is decoded from the source, not from the optimized output, so
					// this step replaces whatever the optimizer wrote.
					PictureUtil.saveBitmap2File(srcb, destFile);
					// 2.检测->成功或失败修改标记
					if (getFileSize(new File(destFile)) < UPLOAD_PIC_LIMIT_SIZE_UPPER) {
						notifyCompressSate(srcFilePath, 1);
					} else {
						notifyCompressSate(srcFilePath, 2);
					}

				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * All convert overloads serialize with JsonMapper.nonDefaultMapper(), and the convert2 methods
	 * below parse with JsonMapper.getInstance().
	 */
	public static String convert(ForumBannerMessagesData objectData) {
		return JsonMapper.nonDefaultMapper().toJson(objectData);
	}

	public static String convert(ForumBean objectData) {
		return JsonMapper.nonDefaultMapper().toJson(objectData);
	}

	public static String convert(ForumForumWelcomeData objectData) {
		return JsonMapper.nonDefaultMapper().toJson(objectData);
	}

	public static String convert(ForumForumWelcomePostsData objectData) {
		return JsonMapper.nonDefaultMapper().toJson(objectData);
	}

	public static String convert(ForumPostsPraiseData objectData) {
		return JsonMapper.nonDefaultMapper().toJson(objectData);
	}

	public static String convert(ForumProfilePostsData objectData) {
		return JsonMapper.nonDefaultMapper().toJson(objectData);
	}

	public static String convert(ForumProfileUnreadMessageCountData objectData) {
		return JsonMapper.nonDefaultMapper().toJson(objectData);
	}

	public static String convert(ForumPostsPraiseRequestBean objectData) {
		return JsonMapper.nonDefaultMapper().toJson(objectData);
	}

	public static String convert(List<ForumBean> objectData) {
		return JsonMapper.nonDefaultMapper().toJson(objectData);
	}

	/**
	 * The anonymous TypeToken subclass keeps the generic type List<ForumBean>, so each element is
	 * parsed as a ForumBean rather than a generic map.
	 */
	public static List<ForumBean> convert2ForumBeanList(String objectData) {
		return JsonMapper.getInstance().fromJson(objectData, new TypeToken<List<ForumBean>>() {
		}.getType());
	}

	public static List<ForumExtBean> convert2ForumExtBean(String objectData) {
		return JsonMapper.getInstance().fromJson(objectData, new TypeToken<List<ForumExtBean>>() {
		}.getType());
	}

	public static ForumBannerMessagesData convert2ForumForumWelcomeBannerData(String objectData) {
		return JsonMapper.getInstance().fromJson(objectData, new TypeToken<ForumBannerMessagesData>() {
		}.getType());
	}

	public static ForumForumWelcomeData convert2ForumForumWelcomeData(String objectData) {
		return JsonMapper.getInstance().fromJson(objectData, new TypeToken<ForumForumWelcomeData>() {
		}.getType());
	}

	public static ForumForumWelcomePostsData convert2ForumForumWelcomePostsData(String objectData) {
		return JsonMapper.getInstance().fromJson(objectData, new TypeToken<ForumForumWelcomePostsData>() {
		}.getType());
	}

	public static ForumPostsPraiseData convert2ForumPostsPraiseData(String objectData) {
		return JsonMapper.getInstance().fromJson(objectData, new TypeToken<ForumPostsPraiseData>() {
		}.getType());
	}

	public static ForumPostsPraiseRequestBean convert2ForumPostsPraiseRequestBean(String objectData) {
		return JsonMapper.getInstance().fromJson(objectData, new TypeToken<ForumPostsPraiseRequestBean>() {
		}.getType());
	}

	public static ForumProfilePostsData convert2ForumProfilePostsData(String objectData) {
		return JsonMapper.getInstance().fromJson(objectData, new TypeToken<ForumProfilePostsData>() {
		}.getType());
	}

	public static ForumProfileUnreadMessageCountData convert2ForumProfileUnreadMessageCountData(String objectData) {
		return JsonMapper.getInstance().fromJson(objectData, new TypeToken<ForumProfileUnreadMessageCountData>() {
		}.getType());
	}

	/**
	 * The content is logged before the null check. A null context returns without copying or
	 * showing the success toast.
	 */
	public static void copyToClickBoard(Context context, String content) {
		Logger.log("copyToClickBoard method called.", "content=" + content);
		if (context == null) {
			return;
		}
		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setText(content);
		ToastUtils.getInstance(context).showToastSystem("复制成功");
	}

	// 递归删除文件夹
	public static boolean deleteDir(File dir) {
		// Deletes depth-first so each directory is already empty when dir.delete() runs. The first
		// child that fails to delete makes it return false, and later siblings are left in place.
		Logger.log("deleteDir-->start delete dir " + dir + " ...");

		if (dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				Logger.log("deleteDir-->delete dir sub file " + children[i] + " ...");
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}

		Logger.log("deleteDir-->finished delete dir " + dir + " ...");
		return dir.delete();
	}

	public static void downloadTabImage(String url) {
	}

	/**
	 * Builds the same path as loadLocalTabImage and the save task in generateSaveImageTask: the
	 * tab cache directory plus the file name taken from the URL. Calling getMGCacheTabImageDir
	 * also creates that directory if it is missing.
	 */
	public static boolean existTabImage(String url) {
		String path = getMGCacheTabImageDir() + "/" + StringUtils.getFileName(url);
		return new File(path).exists();
	}

	public static String formateFraction(int value) {
		String result = "";

		// 0-999 显示原值
		// 1000-9999 显示为 x.yK
		// 10000-99999 显示为 x.yW
		// 100000-999999 显示为 xxW
		// 超过999999 显示 99W+

		if (value < 0) {
			// Negative counts are shown as "0".
			result = "0";
		} else if (value < 1000) {
			result = String.valueOf(value);
		} else if (value < 10000) {
			// 个位
			int temp = value / 100;
			// The digits are cut off by integer division, not rounded. For example, 1234 gives
			// temp 12, ones 2 and tens 1, so "1.2K", and 1999 gives "1.9K".
			int ones = temp % 10;

			// 十位
			int tens = temp / 10 % 10;

			result = String.valueOf(tens + "." + ones + "K");
		} else if (value < 100000) {
			// 个位
			int temp = value / 1000;
			// Same digit split one place higher. For example, 56789 gives temp 56, ones 6 and tens
			// 5, so "5.6W".
			int ones = temp % 10;

			// 十位
			int tens = temp / 10 % 10;

			result = String.valueOf(tens + "." + ones + "W");
		} else if (value < 1000000) {
			// For example, 345678 / 10000 = 34, giving "34W".
			result = String.valueOf(value / 10000 + "W");
		} else {
			result = "99W+";
		}

		return result;
	}

	/**
	 * Returns an unstarted task. Executing it with an image URL as the first parameter downloads
	 * that image, decodes it, and writes it into the tab cache under the file name taken from the
	 * URL.
	 */
	private static AsyncTask generateSaveImageTask() {
		AsyncTask asyncTask = new AsyncTask() {

			String url;

			// Decodes the stream returned by getImageStream. Any exception is printed and gives a
			// null bitmap.
			private Bitmap getBitmap(String path) {
				Bitmap result = null;
				try {
					InputStream is = getImageStream(path);
					result = BitmapFactory.decodeStream(is);
					if (is != null) {
						is.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				return result;
			}

			private void saveBitmapToFile(Bitmap networkBitmap, String path) {

				try {
					// Despite its name, this is the full file path. Its parent directory is
					// created before anything is written.
					String targetDir = getMGCacheTabImageDir() + "/" + StringUtils.getFileName(path);
					File file = new File(targetDir);

					File parentFile = file.getParentFile();
					if (!parentFile.exists()) {
						parentFile.mkdirs();
					}

					// With no bitmap, the method returns after the cache directory has been
					// created, and no file is written.
					if (networkBitmap == null) {

						return;
					}

					PictureUtil.saveBitmap2File(networkBitmap, targetDir);

					save2ContentResolver(targetDir, file.getName());

				} catch (Exception e) {

				}

			}

			@Override
			protected Object doInBackground(Object[] params) {

				// The first execute parameter must be a String, or this cast throws.
				url = (String) params[0];

				Bitmap bitmap = getBitmap(url);
				saveBitmapToFile(bitmap, url);

				return null;
			}

			public InputStream getImageStream(String path) throws Exception {

				URL url = new URL(path);

				// 创建链接对象
				HttpURLConnection connection = (HttpURLConnection) url.openConnection();

				// Only the connect timeout is set here, at 5000 ms.
				connection.setConnectTimeout(5000);

				connection.setRequestMethod("GET");

				// Any status other than 200 disconnects and yields a null stream. decodeStream then
				// returns no bitmap, and saveBitmapToFile writes nothing.
				if (connection.getResponseCode() == 200) {

					return connection.getInputStream();

				}
				connection.disconnect();
				return null;

			}

			void save2ContentResolver(String targetDir, String title) {
			}

		};

		return asyncTask;
	}

	/**
	 * 加载tag标签
	 */
	public static ImageSpan generateTagSpan(Drawable drawable) {
		// The span paints the drawable as a badge exactly as wide as the text it covers and one
		// font height tall, then redraws that text on top in white at 80% of the paint's size.
		// setPostBeanTag uses it for tag names.
		final Drawable d = drawable;
		ImageSpan imageSpan = new ImageSpan(d) {
			@Override
			public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
				float textSize = paint.getTextSize();

				FontMetrics fontMetrics = paint.getFontMetrics();
				// For example, an ascent of -28 and a descent of 7 give a fontHeight of 35.
				int fontHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);

				int imageWidth = Math.round(paint.measureText(text, start, end));// 设置图片宽度等于文本长度

				d.setBounds(0, 0, imageWidth, fontHeight);

				Drawable b = getDrawable();
				d.setBounds(0, 0, imageWidth, fontHeight);
				canvas.save();
				final int imgHeight = b.getBounds().bottom;
				// 距离顶部偏移量
				final int topHeight = (bottom - top - imgHeight) / 2;
				// 偏移位置微调
				float deltaH = topHeight * 0.20000005F;
				// The image is centred in the line box and then moved up by 20% of the gap. For
				// example, with top 0, bottom 50 and an image 35 high, topHeight is 7 and deltaH
				// is 1.4, so the translate y is (int)(5.6) = 5.
				canvas.translate(x, (int) (top + topHeight - deltaH));
				b.draw(canvas);
				canvas.restore();

				canvas.save();
				// This changes the colour and size of the Paint passed in by the layout, and
				// canvas.restore() does not undo Paint changes.
				paint.setColor(Color.WHITE);
				paint.setTextSize(textSize * 0.8F);

				FontMetrics innerFontMetrics = paint.getFontMetrics();
				int innerFontHeight = (int) Math.ceil(innerFontMetrics.descent - innerFontMetrics.ascent);

				String resultTxt = text.subSequence(start, end).toString();
				// The text is centred across imageWidth. The baseline moves up by a quarter of the
				// height difference, using integer division; for example, heights of 35 and 28
				// give (35 - 28) / 4 = 1 pixel.
				canvas.drawText(resultTxt, x + (imageWidth - paint.measureText(resultTxt)) / 2F, y - (fontHeight - innerFontHeight) / 4, paint);
				canvas.restore();
			}

			@Override
			public int getSize(Paint paint, CharSequence text, int start, int end, FontMetricsInt fm) {
				// The bounds are the last ones set on this drawable, which draw() sets. Before the
				// first draw they are whatever the caller gave it.
				Rect rect = getDrawable().getBounds();

				if (fm != null) {
					FontMetricsInt fmPaint = paint.getFontMetricsInt();
					int fontHeight = fmPaint.bottom - fmPaint.top;

					// The line metrics are centred on the drawable and moved up by a quarter of
					// the font height. For example, a drawable 36 tall gives delta 18, and a font
					// height of 40 gives 10, so ascent is -28 and descent is 8.
					int deltaHeight = (rect.bottom - rect.top) / 2;
					int drHeight = (int) (fontHeight / 4F);

					fm.ascent = -(deltaHeight + drHeight);
					fm.descent = deltaHeight - drHeight;
					fm.top = fm.ascent;
					fm.bottom = deltaHeight - drHeight;
				}

				// The width reported is the covered text's own width, so the span does not change
				// line width compared with plain text.
				return Math.round(paint.measureText(text, start, end));
			}
		};

		return imageSpan;

	}

	/**
	 * Return the AccountBean. If the token does not exist, this will return
	 * null.
	 */
	public static AccountBean getAccountBeann(Context context) {
		// Uses the same non-empty-token test as isLogined, getUserId and getUserToken.
		AccountBean result = AccountUtil.getInstance(context).getAccountData();
		if (result != null && StringUtils.isNotEmpty(result.getToken())) {
			return result;
		}

		return null;
	}

	/**
	 * Returns the file size in bytes from FileInputStream.available(). A missing file is created
	 * empty as a side effect, and 0 is returned for it.
	 */
	public static long getFileSize(File file) throws Exception {
		long s = 0;
		if (file.exists()) {
			FileInputStream fis = new FileInputStream(file);
			try {
				s = fis.available();
			} finally {
				fis.close();
			}
		} else {
			file.createNewFile();
		}
		return s;
	}

	/**
	 * This builder, like every getForum...Param method below, returns null when no one is logged
	 * in, so callers must check for null before sending.
	 */
	public static ForumCommentDeleteRequestBean getForumCommentDeleteParam(Context context, int rid) {
		ForumCommentDeleteRequestBean result = null;
		if (isLogined(context)) {

			result = new ForumCommentDeleteRequestBean();
			// The rid argument is stored in the bean's pid field.
			result.setPid(rid);
			result.setUid(getUserId(context));
			result.setToken(getUserToken(context));

		}

		return result;
	}

	public static ForumCommentReplyDeleteRequestBean getForumCommentReplyDeleteParam(Context context, int rid) {
		ForumCommentReplyDeleteRequestBean result = null;
		if (isLogined(context)) {

			result = new ForumCommentReplyDeleteRequestBean();
			result.setRid(rid);
			result.setUid(getUserId(context));
			result.setToken(getUserToken(context));

		}

		return result;
	}

	public static ForumCommentReplyRequestBean getForumCommentReplyRequestParam(Context context, int pid, String message, int rid) {
		ForumCommentReplyRequestBean result = null;
		if (isLogined(context)) {

			result = new ForumCommentReplyRequestBean();

			result.setRid(rid);
			result.setPid(pid);
			result.setMessage(message);
			result.setUid(getUserId(context));
			result.setToken(getUserToken(context));

		}

		return result;
	}

	/**
	 * Parses the static PALoginActivity.bbs_id. A null or empty value gives 0, and non-numeric
	 * text throws NumberFormatException.
	 */
	public static int getForumId() {
		String bbs_id = PALoginActivity.bbs_id;
		int result = 0;
		if (StringUtils.isNotEmpty(bbs_id)) {
			result = Integer.parseInt(bbs_id);
		}
		return result;
	}

	public static String getForumImageDirName() {
		return "forum_image";
	}

	public static ForumPostsCommentRequestBean getForumPostsCommentParam(Context context, int pid, String message, List<String> list) {
		ForumPostsCommentRequestBean result = null;
		if (isLogined(context)) {

			result = new ForumPostsCommentRequestBean();
			result.setPid(pid);
			result.setMessage(message);
			result.setUid(getUserId(context));
			result.setToken(getUserToken(context));
			result.setImages(list);

		}

		return result;
	}

	public static ForumPostsDeleteRequestBean getForumPostsDeleteParam(Context context, int pid) {
		ForumPostsDeleteRequestBean result = null;
		if (isLogined(context)) {
			result = new ForumPostsDeleteRequestBean();
			result.setPid(pid);
			result.setUid(getUserId(context));
			result.setToken(getUserToken(context));

			// The delete and help-solve beans also carry the raw device id from RequestBeanUtil,
			// whereas sharePost sends only its MD5.
			RequestBeanUtil rbu = RequestBeanUtil.getInstance(context);
			result.setDevice_id(rbu.getImei());
		}

		return result;
	}

	public static ForumPostsHelpSolveRequestBean getForumPostsHelpSolveParam(Context context, int pid, int rid) {
		ForumPostsHelpSolveRequestBean result = null;
		if (isLogined(context)) {
			result = new ForumPostsHelpSolveRequestBean();
			result.setPid(pid);
			result.setRid(rid);
			result.setUid(getUserId(context));
			result.setToken(getUserToken(context));

			RequestBeanUtil rbu = RequestBeanUtil.getInstance(context);
			result.setDevice_id(rbu.getImei());
		}

		return result;
	}

	public static ForumPostsPraiseRequestBean getForumPostsPraiseRequestParam(Context context, int pid) {
		ForumPostsPraiseRequestBean result = null;
		if (isLogined(context)) {

			result = new ForumPostsPraiseRequestBean();
			result.setPid(pid);
			result.setUid(getUserId(context));
			result.setToken(getUserToken(context));

		}

		return result;
	}

	/**
	 * Creates the instance on the first call and returns that same instance on every later call.
	 */
	public static ForumUtil getInstance() {
		if (instance == null) {
			instance = new ForumUtil();
		}

		return instance;
	}

	/**
	 * Returns MG/.cache/forum_image under external storage and creates it if missing.
	 * notifyCompressSate puts one timestamped subfolder per added image here.
	 */
	public static File getMGCacheForumImageDir() {
		File cacheDir = new File(Environment.getExternalStorageDirectory(), "MG" + "/" + ".cache" + "/" + getForumImageDirName());

		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}

		return cacheDir;
	}

	/**
	 * Returns MG/.cache/tab under external storage, created if missing. The tab image save, load
	 * and exists helpers all build paths from it.
	 */
	public static File getMGCacheTabImageDir() {
		File cacheDir = new File(Environment.getExternalStorageDirectory(), "MG" + "/" + ".cache" + "/" + "tab");

		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}

		return cacheDir;
	}

	/**
	 * Returns -1 when there is no stored account or its token is empty.
	 */
	public static int getUserId(Context context) {
		int result = -1;

		AccountUtil accountUtil = AccountUtil.getInstance(context);
		AccountBean accountData = accountUtil.getAccountData();
		if (accountData != null && StringUtils.isNotEmpty(accountData.getToken())) {
			result = accountData.getUid();
		}

		return result;
	}

	/**
	 * Returns an empty string, never null, when no one is logged in.
	 */
	public static String getUserToken(Context context) {
		String result = "";

		AccountUtil accountUtil = AccountUtil.getInstance(context);
		AccountBean accountData = accountUtil.getAccountData();

		if (accountData != null && StringUtils.isNotEmpty(accountData.getToken())) {
			result = accountData.getToken();
		}

		return result;
	}

	/**
	 * Navigation goes through IntentUtil with a content URI string rather than an explicit Intent.
	 */
	public static void goForum(Context context) {
		IntentUtil.getInstance(context).start(context, "pacontent://main?content=forum");
	}

	public static void goForumActivity(Context context, ForumBean item) {

	}

	public static void goForumGiftPackageActivity(Context context) {
		Intent intent = new Intent(context, OemListActivity.class);
		// FLAG_ACTIVITY_CLEAR_TOP brings an existing OemListActivity to the front and finishes the
		// activities above it, instead of stacking a new copy.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	/**
	 * Sends the URL array and the starting index under the extras "image_urls" and "image_index".
	 */
	public static void goImagePagerActivity(Context context, int position, String[] imageUrlList) {
		Intent intent = new Intent(context, ImagePagerActivity.class);

		intent.putExtra("image_urls", imageUrlList);
		intent.putExtra("image_index", position);
		context.startActivity(intent);
	}

	/**
	 * keyFrom 4 goes to the forum through goForum. Any other value opens MGMainActivity with
	 * keyFrom passed as a string extra under "key".
	 */
	public static void goMGMainActivity(Context context, int keyFrom) {
		if (keyFrom == 4) {
			goForum(context);

		} else {
			Intent intent = new Intent(context, MGMainActivity.class);
			intent.putExtra("key", "" + keyFrom);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);

		}

	}

	public static void goMyAccountCenterActivity(Context context) {

	}

	/**
	 * The context must be an Activity, because the cast throws otherwise. The result comes back
	 * with request code 1, and the detail travels as a JSON string.
	 */
	public static void goOemDetailActivity(Context context, OemBean.OemDetailBean oemDetail) {
		Intent intent = new Intent(context, OemDetailActivity.class);
		intent.putExtra("key_oem_detail", JsonMapper.nonDefaultMapper().toJson(oemDetail));
		((Activity) context).startActivityForResult(intent, 1);
	}

	public static void goShareWebActivity(
			Context context,
			IntentDateBean intentDateBean) {

		// The bean is passed under "key_intentdate", while goShareWebBackDirectActivity uses
		// "intentdate".
		Intent intent = new Intent(context, ShareWebActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("key_intentdate", intentDateBean);
		context.startActivity(intent);

	}

	public static void goShareWebBackDirectActivity(Context context, String videoUrl) {
		IntentDateBean item = new IntentDateBean();
		// Link type 4 with the video URL as link_type_val is the bean this screen receives.
		item.setLink_type(4);
		item.setObject("星河视频");
		item.setLink_type_val(videoUrl);

		Intent intent = new Intent(context, ShareWebBackDirectActivity.class);
		intent.putExtra("intentdate", item);
		context.startActivity(intent);
	}

	public static void goSysBrowser(Context context, String url) {
		Uri uri = Uri.parse(url);
		// Lets the system pick a handler for the URL. startActivity throws
		// ActivityNotFoundException when no app can view it.
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		context.startActivity(intent);
	}

	public static void goWirelessSettings(Context context) {
		// The action string opens the general settings screen.
		Intent intent = new Intent("android.settings.SETTINGS");
		context.startActivity(intent);
	}

	/**
	 * Logged in means a stored account whose token is non-empty.
	 */
	public static boolean isLogined(Context context) {
		boolean result = false;

		AccountUtil accountUtil = AccountUtil.getInstance(context);
		AccountBean accountData = accountUtil.getAccountData();

		if (accountData != null && StringUtils.isNotEmpty(accountData.getToken())) {
			result = true;
		}

		return result;
	}

	/**
	 * Compares the post's uid with getUserId, and a null post gives false.
	 */
	public static boolean isMyPosts(Context context, ForumPostsBean pd) {
		boolean result = false;
		if (pd == null) {
			return result;
		}

		int uid = pd.getUid();

		if (uid == getUserId(context)) {
			result = true;
		}

		return result;
	}

	/**
	 * Only values already in tempHash are checked, so this is true for an empty map. An image
	 * whose key was never put does not hold the result back.
	 */
	private static boolean isOptimFinished(HashMap<String, String> tempHash) {
		boolean result = true;

		Iterator<String> iterator = tempHash.values().iterator();
		while (iterator.hasNext()) {
			String cur = iterator.next();
			if (StringUtils.isEmpty(cur)) {
				return false;
			}

		}

		return result;
	}

	/**
	 * dMethod is the placeholder drawable resource Glide shows while it loads the cached tab file
	 * for this URL.
	 */
	public static void loadLocalTabImage(ImageView target, int dMethod, String url) {

		if (target == null) {
			return;
		}
		Context context = target.getContext();

		String dir = getMGCacheTabImageDir() + "/" + StringUtils.getFileName(url);
		final File file = new File(dir);
		Glide.with(context).load(file).placeholder(dMethod).into(target);

	}

	/**
	 * Builds the result in imagePathList order by looking up each path's name without extension.
	 * Two inputs with the same base name therefore share one entry, and a missing key adds null.
	 */
	private static void notifyOptimFinished(List<String> imagePathList, HashMap<String, String> tempHash, ImageOptimListener l) {
		List<String> result = new ArrayList<String>();
		for (int i = 0; i < imagePathList.size(); i++) {
			String key = StringUtils.getNameNoExt(imagePathList.get(i));
			String value = tempHash.get(key);
			result.add(value);
		}
		l.optimFinished(result);
	}

	/**
	 * Creates the list on first use. The same context can be added more than once.
	 */
	public static void putBackToGame(Context context) {
		if (contexts == null) {
			contexts = new ArrayList<Context>();
		}

		contexts.add(context);
	}

	/**
	 * List.remove(Object) drops only the first matching entry, so a context added twice needs two
	 * calls.
	 */
	public static void removeBackToGame(Context context) {
		if (contexts == null || contexts.size() == 0) {
			return;
		}

		if (contexts.contains(context)) {
			contexts.remove(context);
		}

	}

	public static void saveForumPostsPraiseRequestResult(ForumPostsPraiseRequestBean request, ForumPostsPraiseData data) {
    }

	private static void saveOptimizedImage(
			final Context context,
			String filePath,
			final String optimizedDir,
			int quality,
			final List<String> imagePathList,
			final HashMap<String, String> tempHash,
			final ImageOptimListener l) {
		// The optimizer binary is extracted into the app's files directory only the first time it
		// is found missing. Later calls reuse it.
		String optimFilePath = context.getFilesDir() + "/jpegoptim";
		if (!new File(optimFilePath).exists()) {
			JpegOptimizer.extract(context, optimFilePath);
		}

		boolean preserveFileTimestamps = true;
		JpegOptimizer optimizer = new JpegOptimizer(optimFilePath, filePath, optimizedDir, 1, quality, preserveFileTimestamps);

		optimizer.doOptim(new JpegOptimizer.OptimResultHandler() {

			@Override
			public void onResult(boolean result, String response) {
				Logger.log("OptimResultHandler-->msg:" + response);
				if (result) {

					// The response is comma-separated. Field 0 is taken as the source path and
					// field 5 as the output size in bytes, and exactly 8 fields are needed to
					// accept the result.
					String[] split = response.split(",");
					String origalFilePath = split[0];

					String targetFilePath = optimizedDir + "/" + new File(origalFilePath).getName();

					if (split.length == 8 && Integer.parseInt(split[5]) < ForumUtil.UPLOAD_PIC_LIMIT_SIZE_UPPER) {

						optimSuccess(origalFilePath, targetFilePath);

					} else {
						// Each retry lowers quality by 5 when the output is less than 1,048,576
						// bytes over the limit, and by 10 otherwise. For example, quality 80 with
						// an output of 500,000 bytes (185,428 over) retries at 75.
						if (quality > 10) {
							int optimQuality;
							if (Integer.parseInt(split[5]) - ForumUtil.UPLOAD_PIC_LIMIT_SIZE_UPPER < (1024 * 1024)) {
								optimQuality = quality - 5;
							} else {
								optimQuality = quality - 10;
							}

							// The retry optimizes the source path from the response again, not the
							// previous output.
							saveOptimizedImage(context, origalFilePath, optimizedDir, optimQuality, imagePathList, tempHash, l);

						} else {
							optimFailure();
						}

					}

				} else {
					// Failure, including quality falling to 10 or below, only logs. The listener
					// is not called for this image, so isOptimFinished cannot report it as done.
					optimFailure();
				}
			}

			private void optimSuccess(String filePath, String newFilePath) {
				Logger.log("OptimResultHandler-->optimSuccess");

				// The key is the file name without extension, which is the key notifyOptimFinished
				// looks up.
				tempHash.put(StringUtils.getNameNoExt(filePath), newFilePath);

				if (isOptimFinished(tempHash)) {

					if (l != null) {
						notifyOptimFinished(imagePathList, tempHash, l);
					}

				}

			}

			void optimFailure() {
				Logger.log("OptimResultHandler-->optimFailure");
			}
		});
	}

	/**
	 * Writes the resized image at quality 100 in UPLOAD_PIC_FORMATE. When resizing yields no
	 * bitmap, it retries with degree lowered by one, down to 0, then writes nothing. A null
	 * filePath does nothing.
	 */
	public static void saveRevitionImage(String filePath, String targetPath, int degree) {
		if (filePath != null) {
			FileOutputStream fos = null;
			try {
				Bitmap bm = null;
				try {
					// 修改图片大小
					bm = PictureUtil.revitionImageSize(filePath, degree);
					// For example, a start degree of 2 tries 2, then 1, then 0 before giving up.
					if (bm == null) {
						degree = degree - 1;
						if (degree >= 0) {
							saveRevitionImage(filePath, targetPath, degree);
						}
						return;
					}
					// The output always goes to targetPath at quality 100, so the size is set by
					// the resize, not by compression.
					fos = new FileOutputStream(targetPath);
					bm.compress(UPLOAD_PIC_FORMATE, 100, fos);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Colours author, and replyTo when given, inside the formatted string. Both must appear in that
	 * string; otherwise an index of -1 makes setSpan throw, and nothing here catches it.
	 */
	public static void setCommentReplyText(final TextView target, final String author,
			final String replyTo,
			final String content) {
		Context context = target.getContext();

		String result = "";
		int start1, end1, start2, end2;
		// The array length decides how many spans the loop adds: one for the author alone, two
		// when there is a replyTo.
		int[] start = new int[1];
		int[] end = new int[1];

		if (!StringUtils.isEmpty(replyTo)) {
			start = new int[2];
			end = new int[2];
			result = context.getString(R.string.f_comment_content_2, author, replyTo, content);

			start1 = start[0] = result.indexOf(author);
			end1 = end[0] = start1 + author.length();

			// replyTo is searched only after author ends, so a replyTo equal to author colours the
			// second occurrence.
			String temp = result.substring(end1);

			start2 = start[1] = end1 + temp.indexOf(replyTo);
			end2 = end[1] = start2 + replyTo.length();

		} else {
			result = context.getString(R.string.f_comment_content_1, author, content);
			start[0] = result.indexOf(author);
			end[0] = start[0] + author.length();
		}

		// For example, if the resource formats to "Tom reply Ann: hi", author gives the span 0 to
		// 3. The rest, " reply Ann: hi", has Ann at 7, so replyTo gives 10 to 13.
		SpannableString str = new SpannableString(result);
		int color = Color.parseColor("#2a72cb");
		for (int i = 0; i < start.length; i++) {
			ForegroundColorSpan span = new ForegroundColorSpan(color);
			str.setSpan(span, start[i], end[i], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		target.setText(str);
	}

	/**
	 * Replaces only the height in the existing layout params and reapplies them.
	 */
	public static void setListViewHeight(ListView target, int value) {
		LayoutParams layoutParams = target.getLayoutParams();
		layoutParams.height = value;
		target.setLayoutParams(layoutParams);
	}

	public static void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		if (listView == null) {
			return;
		}

		// A missing or empty adapter leaves the current height alone.
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null || listAdapter.getCount() == 0) {
			return;
		}

		int totalHeight = 0;
		// Every adapter row is inflated once just to measure it. For example, three rows of 50 px
		// with a 2 px divider give 150 + 2 × 2 = 154.
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
			// 遍历所有子项，测量各子项的宽高
			View listItem = listAdapter.getView(i, null, listView);
			// measure(0, 0) passes UNSPECIFIED for both dimensions, so rows report their natural
			// size without the list's width limiting them.
			listItem.measure(0, 0);
			// 获取listItem的高度并累加
			totalHeight += listItem.getMeasuredHeight();
		}

		// ListView的实际高度 = 各listItem高度之和 + 各分割线的高度之和
		totalHeight += listView.getDividerHeight() * (listAdapter.getCount() - 1);
		// 修改ListView的布局高度
		setListViewHeight(listView, totalHeight);
	}

	/**
	 * Replaces each tag name in the text with a tag badge span. When sp is null, the tag-name
	 * prefix is built the same way as attachPostBeanTag and placed before the view's current text.
	 */
	public static void setPostBeanTag(TextView target, SpannableString sp, List<TagInfo> tagList) {
		if (target == null) {
			return;
		}

		if (tagList == null || tagList.size() == 0) {
			return;
		}

		try {
			Context context = target.getContext();
			String message = "";

			if (sp == null) {
				String header = "";
				for (int i = 0; i < tagList.size(); i++) {

					String tagName = tagList.get(i).getName();
					if (StringUtils.isEmpty(tagName)) {
						continue;
					}
					header += tagName + " ";

				}
				message = header + target.getText().toString();
				sp = new SpannableString(message);
			} else {
				// With a caller-supplied sp, positions are searched in the view's current text, so
				// sp must contain the same characters in the same order.
				message = target.getText().toString();
			}

			for (int i = 0; i < tagList.size(); i++) {
				TagInfo tagInfo = tagList.get(i);

				String tagName = tagInfo.getName();
				String color = tagInfo.getColor();
				if (StringUtils.isEmpty(tagName)) {
					continue;
				}

				// indexOf finds the first occurrence, which is the prefix copy of the name. Two
				// tags with the same name both map onto that first one. A name that is not found
				// gives -1, setSpan throws, and the catch leaves the view's text unchanged.
				int start = message.indexOf(tagName);

				int end = start + tagName.length();

				sp.setSpan(ForumUtil.generateTagSpan(TipViewUtil.getDrawableUseColor(context, color + "")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			}

			target.setText(sp);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Expects originalMessage to already contain the tag names, for example text from
	 * attachPostBeanTag. An empty message or a missing tag list leaves the view untouched.
	 */
	public static void setPostBeanTag(TextView target, String originalMessage, List<TagInfo> tagList) {
		if (target == null || StringUtils.isEmpty(originalMessage)) {
			return;
		}

		if (tagList == null || tagList.size() == 0) {
			return;
		}

		try {
			Context context = target.getContext();
			String message = originalMessage;
			SpannableString sp = new SpannableString(message);

			for (int i = 0; i < tagList.size(); i++) {
				TagInfo tagInfo = tagList.get(i);

				String tagName = tagInfo.getName();
				String color = tagInfo.getColor();
				if (StringUtils.isEmpty(tagName)) {
					continue;
				}

				// As in the other overload, a tag name that is not found makes setSpan throw, and
				// the view keeps its old text.
				int start = message.indexOf(tagName);
				int end = start + tagName.length();

				sp.setSpan(ForumUtil.generateTagSpan(TipViewUtil.getDrawableUseColor(context, color + "")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}

			target.setText(sp);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Chooses a resource string by type. Only "reply" colours part of the text, namely refComment.
	 */
	public static void setProfileMessageText(TextView target, String type, String refComment, String refPosts) {
		Context context = target.getContext();
		String result = "";
		int start1, end1;
		int[] start = new int[1];
		int[] end = new int[1];

		// "praise", "bestanswer" and "best" all share the praise message. A type matching none of
		// the branches leaves result empty.
		if (type.equals("praise")|| type.equals("bestanswer") || type.equals("best")) {
			result = context.getString(R.string.profile_message_item_content_praise, refPosts);
		} else if (type.equals("comment")) {
			result = context.getString(R.string.profile_message_item_content_comment, refPosts);
		} else if (type.equals("reply")) {
			result = context.getString(R.string.profile_message_item_content_reply, refComment, refPosts);
			// refComment must appear in the formatted text, or the -1 index makes setSpan throw,
			// and nothing here catches it.
			start1 = start[0] = result.indexOf(refComment);
			end1 = end[0] = start1 + refComment.length();
		}

		// For types other than "reply", start[0] and end[0] stay 0, so the loop adds a zero-length
		// span at the beginning.
		SpannableString str = new SpannableString(result);
		int color = Color.parseColor("#2a72cb");
		for (int i = 0; i < start.length; i++) {
			ForegroundColorSpan span = new ForegroundColorSpan(color);
			str.setSpan(span, start[i], end[i], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		target.setText(str);
	}

	/**
	 * A null or empty list returns without setting a listener, so any earlier listener on the view
	 * stays.
	 */
	public static void setShowLargeImagePreviwer(ImageView target, final int imgIndex, final List<String> rawList) {
		if (rawList == null || rawList.size() == 0) {
			return;
		}

		target.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Context context = v.getContext();

				// The array is copied at click time, so changes to rawList after this call show up
				// in the viewer.
				String[] imgUrls = new String[rawList.size()];
				rawList.toArray(imgUrls);

				ForumUtil.goImagePagerActivity(context, imgIndex, imgUrls);
			}
		});

	}

	/**
	 * When isAsk is set, this puts an ask icon and the coin amount before the message, then shows
	 * the result in the view. It returns the spannable, or null for a null view or an exception
	 * before the spannable was built.
	 */
	public static SpannableString setTextViewSpan(TextView target, String message, boolean isHot, boolean isAsk,
			String boardName) {
		if (target == null) {
			return null;
		}

		SpannableString str = null;

		try {
			Context context = target.getContext();
			String src = "";

			VerticalImageSpan isp = null;
			ForegroundColorSpan boardColor = null;
			float ratio = 1.2F;

			// Before API 16 the view's line spacing multiplier cannot be read, so 1.2 is assumed.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				ratio = target.getLineSpacingMultiplier();
			}

			// 是否提问
			if (isAsk) {
				Drawable d = context.getResources().getDrawable(R.drawable.cc_net_icon_ask);
				// The icon is a square as tall as the text size in pixels.
				int imageHeight = (int) target.getTextSize();
				int imageWidth = imageHeight;
				// 修改图标大小
				d.setBounds(0, 0, imageWidth, imageHeight);

				isp = new VerticalImageSpan(d, ratio);
				boardColor = new ForegroundColorSpan(Color.parseColor("#d92a0c"));
				boardName = boardName + "铜板";

				// For example, message "help" and boardName "5" give "[ask] 5铜板 help". The icon
				// covers characters 0 to 5, and the red colour covers "5铜板" at 6 to 9.
				src += "[ask]" + " " + boardName + " ";
			}

			src += message;
			str = new SpannableString(src);

			if (isAsk) {
				int start;
				int end;
				// 获取要显示图片的对应的文本
				start = src.indexOf("[ask]");
				end = start + "[ask]".length();
				str.setSpan(isp, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				start = src.indexOf(boardName);
				end = start + boardName.length();
				str.setSpan(boardColor, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}

			target.setText(str);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return str;
	}

	/**
	 * The literal string "null" is treated like an empty value, so the default is shown.
	 */
	public static void setTextViewValue(TextView target, String value, String def) {
		if (StringUtils.isEmpty(value) || value.equals("null")) {
			target.setText(def);
		} else {
			target.setText(value);
		}
	}

	public static void setViewAction(View target, final IntentDateBean intentDateBean) {
		target.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (intentDateBean == null) {
					return;
				}
			}
		});
	}

	public static void setViewAction(View target, ForumBannerDataBannerCellBean bean) {

	}

	public static void setViewAction(View target, final String href, final String pid) {
		target.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (StringUtils.isEmpty(href) && !StringUtils.isEmpty(pid)) {
					if (pid.equals("-1")) {
						return;
					}

					ForumPostsBean item = new ForumPostsBean();
					item.setPid(Integer.parseInt(pid));
				}
			}
		});
	}

	/**
	 * 分享帖子
	 */
	public static void sharePost(Context context, int pid) {
		ShareBean shareBean = new ShareBean();

		// Reset to default value
		shareBean.setTitle("星河游戏厅");

		String text = "最好用的联机模拟器";
		shareBean.setText(text);

		// The share link is the forum root plus share_detail, with the post id and the MD5 of the
		// device id. For example, pid 123 gives ...share_detail?pid=123&device_id=<md5>.
		String formate = RPCClient.PAPA_FORUM_ROOT_ROOT
				+ "/forum/posts/share_detail?pid=%d&device_id=%s";
		RequestBeanUtil rbu = RequestBeanUtil.getInstance(context);
		String device_id = MD5Utils.stringToMD5(rbu.getImei());
		String baseStringUrl = String.format(formate, pid, device_id);

		shareBean.setQqUrl(baseStringUrl);
		shareBean.setqZoneShareUrl(baseStringUrl);
		shareBean.setWechatFriendUrl(baseStringUrl);
		shareBean.setWechatShareUrl(baseStringUrl);
		shareBean.setWeiboShareUrl(baseStringUrl);



	}

	/**
	 * 分享帖子
	 */
	public static void sharePost(Context context, ForumPostsBean post) {

		// A null post returns before anything is built.
		if (post == null) {
			return;
		}

		ShareBean shareBean = new ShareBean();

		String text = "最好用的联机模拟器";
		String imagePath = "";

		try {
			if (!StringUtils.isEmpty(post.getMessage())) {
				if (HtmlDocUtil.isPostDoc(post.getMessage())) {
					List<PostDetail> docData = HtmlDocUtil.getPostDetail(post.getMessage());
					for (int i = 0; i < docData.size(); i++) {
						// Keeps the first text block and the first image. The loop stops once the
						// text differs from the default and an image path has been found.
						if (!text.equals("最好用的联机模拟器") && StringUtils.isNotEmpty(imagePath)) {
							break;
						}

						PostDetail item = docData.get(i);
						if (item.type == PostDetail.Type.Text) {
							if (text.equals("最好用的联机模拟器")) {
								text = ((PostText) item.getContent()).getText();
							}

						} else if (item.type == PostDetail.Type.Image) {
							PostImage media = (PostImage) item.getContent();

							if (StringUtils.isEmpty(imagePath)) {
								// Image URLs in the post body are relative and are prefixed with
								// the post's CDN URL.
								imagePath = post.getCdn_url() + media.getImgUrl();
							}

						} else if (item.type == PostDetail.Type.Video) {

						}

					}

				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (StringUtils.isEmpty(imagePath)) {
			// With no image found in the post body, the share falls back to the static
			// ShareBean.imageUrl.
			imagePath = ShareBean.imageUrl;
		}

		// Reset to default value
		shareBean.setTitle("星河游戏厅");
		// For example, a 250-character text is cut to its first 100 characters.
		shareBean.setText(text.length() > 100 ? text.substring(0, 100) : text);
		// A non-empty subject replaces the default title.
		if (StringUtils.isNotEmpty(post.getSubject())) {
			shareBean.setTitle(post.getSubject());
		}

		shareBean.setImageUrl(imagePath);
		String formate = RPCClient.PAPA_FORUM_ROOT_ROOT
				+ "/forum/posts/share_detail?pid=%d&device_id=%s";
		RequestBeanUtil rbu = RequestBeanUtil.getInstance(context);
		String device_id = MD5Utils.stringToMD5(rbu.getImei());
		String baseStringUrl = String.format(formate, post.getPid(), device_id);

		shareBean.setQqUrl(baseStringUrl);
		shareBean.setqZoneShareUrl(baseStringUrl);
		shareBean.setWechatFriendUrl(baseStringUrl);
		shareBean.setWechatShareUrl(baseStringUrl);
		shareBean.setWeiboShareUrl(baseStringUrl);

	}

	/**
	 * Creates the list on first use and ignores a listener that is already registered.
	 */
	public void addCompressListener(CompressListener cl) {
		if (mCompressListener == null) {
			mCompressListener = new ArrayList<CompressListener>();
		}
		if (!mCompressListener.contains(cl)) {
			mCompressListener.add(cl);
		}
	}

	/**
	 * Creates the observer list on first use and ignores duplicates, so each observer is notified
	 * once per event.
	 */
	public void addObserver(ForumObserver o) {
		if (mObservers == null) {
			mObservers = new LinkedList<ForumObserver>();
		}

		if (!mObservers.contains(o)) {
			mObservers.add(o);
		}

	}

	/**
	 * Gives true only when every tracked state is 1 or 2. Any state of 0 gives false, and an empty
	 * map gives true.
	 */
	public Boolean checkAllTaskState() {
		Boolean result = true;

		Iterator<Entry<String, Integer>> iterator = compressState.entrySet().iterator();
		if (iterator.hasNext()) {
			while (iterator.hasNext()) {

				Entry<String, Integer> cur = iterator.next();
				int value = cur.getValue();

				if (!(value == 1 || value == 2)) {
					return false;
				}
			}
		}
		return result;
	}

	/**
	 * isAdd true sends state 0, which starts (or restarts) compression of path. false sends state
	 * 3, which drops the entry and deletes its cache folder. For small sources the work runs on
	 * the caller's thread before this returns.
	 */
	public void compressImage(Context context, String path, boolean isAdd) {
		Logger.log("compressImage-->start notify task.." + path + " addTask=" + isAdd);

		this.context = context;

		if (isAdd) {
			notifyCompressSate(path, 0);
		} else {
			notifyCompressSate(path, 3);
		}
		Logger.log("compressImage-->finish notify task.." + path + " addTask=" + isAdd);

	}

	public void doCompress(final Context context, final String path, final String destPath,
			final int quality) {
		// Extracts the optimizer binary into the files directory only the first time it is found
		// missing.
		String optimJpegBinFilePath = context.getFilesDir() + "/jpegoptim";
		if (!new File(optimJpegBinFilePath).exists()) {
			JpegOptimizer.extract(context, optimJpegBinFilePath);
		}
		// destPath is treated as a directory here, and the optimizer's output goes to destPath
		// plus the source file name.
		File f = new File(destPath);
		if (!f.exists()) {
			f.mkdirs();
		}
		JpegOptimizer jpegOptimizer = new JpegOptimizer(
				optimJpegBinFilePath, path, destPath, 1, quality, true);
		jpegOptimizer.doOptim(new JpegOptimizer.OptimResultHandler() {
			@Override
			public void onResult(boolean result, String msg) {
				Logger.log("OptimResultHandler-->msg:" + msg);
				if (result) {

					// Same response layout as in saveOptimizedImage: field 0 is the source path
					// and field 5 is the output size in bytes, out of 8 fields.
					String[] split = msg.split(",");
					String origalFilePath = split[0];

					String targetFilePath = destPath + "/" + new File(origalFilePath).getName();

					if (split.length == 8 && Integer.parseInt(split[5]) < ForumUtil.UPLOAD_PIC_LIMIT_SIZE_UPPER) {
						optimSuccess(origalFilePath);

					} else {
						// Same quality steps as saveOptimizedImage: down 5 when less than
						// 1,048,576 bytes over the limit, otherwise down 10.
						if (quality > 10) {
							int optimQuality;
							if (Integer.parseInt(split[5]) - ForumUtil.UPLOAD_PIC_LIMIT_SIZE_UPPER < (1024 * 1024)) {
								optimQuality = quality - 5;
							} else {
								optimQuality = quality - 10;
							}

							doCompress(context, origalFilePath, destPath, optimQuality);

						} else {
							// At quality 10 or below this still goes through optimSuccess.
							// checkSizeAndResizeImage then settles the state by the size of the
							// file recorded in compressMap.
							optimSuccess(origalFilePath);
						}

					}

				} else {
					// A failed run marks the path passed to this call, not the path parsed from a
					// response.
					optimFailure(path);
				}
			}

			private void optimSuccess(String originalPath) {
				Logger.log("OptimResultHandler-->optimSuccess");
				// 通知主控修改状态
				notifyCompressSate(originalPath, 1);

				// State 1 is set first, which may already fire the listeners. The size check that
				// follows can then change it to 2.
				if (compressMap.containsKey(originalPath)) {
					checkSizeAndResizeImage(originalPath, compressMap.get(originalPath));
				}

			}

			void optimFailure(String path) {
				Logger.log("OptimResultHandler-->optimFailure");
				notifyCompressSate(path, 2);
			}

		});

	}

	/**
	 * Compresses path into destPath through the native encoder and reports state 1 or 2 for path
	 * through the listener below.
	 */
	public void doNativeCompress(String path, String destPath, Integer quality) {
		Logger.log("doNativeCompress-->start compress.." + path);

		try {
			NativeUtil.compressImage(path, destPath, quality, true, new NativeCompressListener() {

				@Override
				public void onFailed(String outPath) {
					Logger.log("doNativeCompress-->onFailed==>finish compress.. fail");
					// The state is recorded under path, the source key that compressMap tracks.
					notifyCompressSate(path, 2);
				}

				@Override
				public void onSuccess(String outPath) {
					Logger.log("doNativeCompress-->onSuccess==>finish compress.. success ", outPath);

					try {
						long size = ForumUtil.getFileSize(new File(destPath));
						// Starting from quality 40, an oversized result is retried at 30. After
						// that, 30 - 10 = 20 is not above 20, so the state becomes 2.
						if (size < UPLOAD_PIC_LIMIT_SIZE_UPPER) {
							Logger.log("doNativeCompress-->finish compress.. success. size=" + size);
							notifyCompressSate(path, 1);

						} else {

							// 尝试继续压缩
							if (quality - 10 > 20) {
								Integer newQuality = quality - 10;
								Logger.log("doNativeCompress-->re-compress.. size=" + size
										, " newQuality=" + newQuality, " quality=" + quality);
								// The retry compresses the source path again, so its state keeps that key.
								doNativeCompress(path, destPath, newQuality);
							} else {
								Logger.log("doNativeCompress-->finish compress.. fail. size=" + size);
								notifyCompressSate(path, 2);
							}

						}
					} catch (Exception e) {
						// If measuring the output throws, no state is reported, so the task stays
						// at 0 and checkAllTaskState keeps returning false.
						e.printStackTrace();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * This method and the other nofityOn methods call each registered observer in the order it was
	 * added. With no list yet, they do nothing.
	 */
	public void nofityOnForumAll(List<ForumBean> result) {
		if (mObservers == null) {
			return;
		}

		for (ForumObserver o : mObservers) {
			o.onForumAll(result);
		}

	}

	public void nofityOnProfileGetUnreadMessageCount(int unreadMessageCount) {
		if (mObservers == null) {
			return;
		}

		for (ForumObserver o : mObservers) {
			o.onProfileGetUnreadMessageCount(unreadMessageCount);
		}
	}

	public void nofityOnProfilePostsUserInfo(ForumProfilePostUserInfoBean result) {
		if (mObservers == null) {
			return;
		}

		for (ForumObserver o : mObservers) {
			o.onProfilePostsUserInfo(result);
		}
	}

	/**
	 * Passes the server error code to every observer unchanged.
	 */
	public void nofityOnSubmitForumPostsFailure(int errorCode) {

		if (mObservers == null) {
			return;
		}

		for (ForumObserver o : mObservers) {
			o.onSubmitForumPostsFailure(errorCode);
		}

	}

	public void nofityOnSubmitForumPostsSuccess(ForumPostsSubmitData result) {

		if (mObservers == null) {
			return;
		}

		for (ForumObserver o : mObservers) {
			o.onSubmitForumPostsSuccess(result);
		}

	}

	/**
	 * Handles every compression state change. 0 starts a task, 1 and 2 finish one and check
	 * whether all are done, and 3 removes a task and its cache folder.
	 */
	public void notifyCompressSate(String currentKey, int state) {
		Logger.log("notifyCompressSate-->start notifyCompressSate.." + currentKey + " state=" + state);

		// For a new key this is skipped, and the state is put by the add branch below. For state 3
		// the value is written and then removed a few lines later.
		if (compressMap.containsKey(currentKey)) {
			compressState.put(currentKey, state);
		}

		// State 0 for an unknown key starts a new task. For a known key it first removes the task,
		// then adds it again.
		if (state == 0) {
			// 首次添加->压缩源文件
			if (!compressMap.containsKey(currentKey)) {

				// For example, /sdcard/DCIM/photo.png maps to forum_image/<millis>/photo.jpg. The
				// per-add folder keeps repeated names apart and lets state 3 delete it whole.
				String tempLocalPath = getMGCacheForumImageDir() + "/" + System.currentTimeMillis() + "/" + StringUtils.getNameNoExt(currentKey) + ".jpg";

				Logger.log("notifyCompressSate-->put target to map.. destPath=" + tempLocalPath);

				compressMap.put(currentKey, tempLocalPath);
				compressState.put(currentKey, 0);

				try {
					// A missing source is created empty by getFileSize, measures 0, and takes the
					// inline branch.
					long size = getFileSize(new File(currentKey));
					Logger.log("notifyCompressSate-->src file size=" + size);

					// The bound is 314572 + 734003.2 = 1048575.2, cast to 1048575, just under 1
					// MiB. Smaller sources are re-encoded here on the calling thread. Larger ones
					// go to doNativeCompress at quality 40, which reports back through its listener.
					if (size < (long) (UPLOAD_PIC_LIMIT_SIZE_UPPER + 734003.2)) {

						Logger.log("notifyCompressSate-->use system compress tool..");
						// quality 100 marks that no re-encode has happened yet.
						int quality = 100;
						// Each pass re-encodes the original source at 10 lower quality: 90, 80,
						// down to 10. If the file is still too large after quality 10, the next
						// pass reports state 2.
						while (size > UPLOAD_PIC_LIMIT_SIZE_UPPER) {
							Logger.log("notifyCompressSate-->system compress tool start.."
									, "quality=" + quality + " size=" + size);

							if (quality > 10) {
								quality = quality - 10;

								// Encodes from the source every time, so quality losses do not add
								// up across passes.
								PictureUtil.saveBitmap2File(PictureUtil.getimage(currentKey), tempLocalPath,
										quality);

								size = getFileSize(new File(tempLocalPath));
							} else {
								Logger.log("notifyCompressSate-->system compress tool start..", "result=fail");
								notifyCompressSate(currentKey, 2);
								return;
							}

						}

						// A source already under the limit is still written once at quality 100,
						// so the target file exists with a .jpg name.
						if (quality == 100) {
							PictureUtil.saveBitmap2File(PictureUtil.getimage(currentKey), tempLocalPath,
									quality);
						}

						Logger.log("notifyCompressSate-->system compress tool start..", "result=success");
						notifyCompressSate(currentKey, 1);

					} else {
						Logger.log("notifyCompressSate-->use jpegbither compress tool..");
						// Larger sources start native compression at 40, and its listener reports
						// the final state.
						int quality = 40;
						this.doNativeCompress(currentKey, tempLocalPath, quality);
					}
				} catch (Exception e) {

					// An exception here leaves the state at 0, so listeners are not notified until
					// the task is removed or re-added.
					e.printStackTrace();
				}

			} else {

				// 已存在->清除后重新添加
				notifyCompressSate(currentKey, 3);
				// The removal has already cleared both maps and deleted the folder, so this call
				// takes the new-task branch with a fresh timestamp.
				notifyCompressSate(currentKey, 0);
			}

		} else if (state == 1 || state == 2) {
			// Only tracked keys trigger the check, so a result arriving after removal is ignored.
			if (compressMap.containsKey(currentKey)) {
				// 检测所有的任务状态
				pullCompressState();

			}
		} else if (state == 3) {
			if (compressMap.containsKey(currentKey)) {

				// The stored value is the target file path, and the whole timestamped folder
				// holding it is deleted.
				String key = compressMap.get(currentKey);
				File temp = new File(key);

				// 删除缓存的相关图片
				if (temp.getParentFile().exists()) {
					deleteDir(temp.getParentFile());
				}

				// Removing the key from both maps keeps them in step, so a later state for this
				// path does nothing.
				compressMap.remove(currentKey);
				compressState.remove(currentKey);
			}

		}

		Logger.log("notifyCompressSate-->finished notifyCompressSate.." + currentKey + " state=" + state);
	}

	/**
	 * Listeners are called only when every task has finished. They receive compressMap and
	 * compressState themselves, not copies.
	 */
	public void pullCompressState() {
		Boolean allFinished = checkAllTaskState();
		if (allFinished) {
			notifyAllTaskFinished(allFinished, compressMap, compressState);
		}
	}

	public void removeCompressListener(CompressListener cl) {
		if (mCompressListener == null) {
			return;
		}

		if (mCompressListener.contains(cl)) {
			mCompressListener.remove(cl);
		}
	}

	public void removeObserver(ForumObserver o) {
		if (mObservers == null) {
			return;
		}

		mObservers.remove(o);
	}

	/**
	 * pullCompressState calls this only with result true.
	 */
	private void notifyAllTaskFinished(Boolean result, Map<String, String> pathMap, Map<String, Integer> stateMap) {
		if (mCompressListener != null) {
			for (CompressListener o : mCompressListener) {
				o.onCompress(result, pathMap, stateMap);
			}
		}
	}

	/**
	 * Created by addCompressListener on first use. Null means no listener has ever been
	 * registered.
	 */
	List<CompressListener> mCompressListener;

	/**
	 * Created by addObserver on first use. The nofityOn methods do nothing while it is null.
	 */
	private LinkedList<ForumObserver> mObservers;

	/**
	 * pathMap maps each source path to its compressed file, and stateMap gives 1 for success or 2
	 * for failure per source.
	 */
	public interface CompressListener {
		public void onCompress(Boolean isFinished, Map<String, String> pathMap, Map<String, Integer> stateMap);
	}

	/**
	 * The list follows the order of the input image paths.
	 */
	public interface ImageOptimListener {
		void optimFinished(List<String> newPath);
	}

	/**
	 * Declares the five forum callbacks that the nofityOn methods deliver.
	 */
	private static abstract class AForumObserver {
		public abstract void onForumAll(List<ForumBean> result);

		public abstract void onProfileGetUnreadMessageCount(int unreadMessageCount);

		public abstract void onProfilePostsUserInfo(ForumProfilePostUserInfoBean result);

		/**
		 * 发帖子失败回调
		 */
		public abstract void onSubmitForumPostsFailure(int errorCode);

		public abstract void onSubmitForumPostsSuccess(ForumPostsSubmitData result);

	}

	/**
	 * Gives empty bodies for every callback, so a subclass overrides only the events it handles.
	 */
	public static class ForumObserver extends AForumObserver {

		@Override
		public void onForumAll(List<ForumBean> result) {

		}

		@Override
		public void onProfileGetUnreadMessageCount(int unreadMessageCount) {

		}

		@Override
		public void onProfilePostsUserInfo(ForumProfilePostUserInfoBean result) {

		}

		@Override
		public void onSubmitForumPostsFailure(int errorCode) {

		}

		@Override
		public void onSubmitForumPostsSuccess(ForumPostsSubmitData result) {

		}

	}

}
