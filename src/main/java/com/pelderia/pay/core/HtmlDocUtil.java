package com.pelderia.pay.core;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Splits the HTML body of a post into text, image and video blocks, in document order.
 */
public class HtmlDocUtil {

    /**
     * An img or video tag with its src; group 1 is the tag name, group 2 the source.
     */
    private static final Pattern MEDIA = Pattern.compile(
            "<(img|video)\\b[^>]*?\\bsrc\\s*=\\s*[\"']([^\"']*)[\"'][^>]*>",
            Pattern.CASE_INSENSITIVE);

    private static final Pattern DOC_TAG = Pattern.compile("<(p|img|video|br|div)\\b",
            Pattern.CASE_INSENSITIVE);

    /**
     * True when the text holds paragraph, line-break or media tags, i.e. it is an HTML post body
     * rather than plain text.
     */
    public static boolean isPostDoc(String doc) {
        return doc != null && DOC_TAG.matcher(doc).find();
    }

    /**
     * The blocks of doc in order. The text between two media tags becomes one Text block (tags
     * removed, paragraphs and line breaks kept as new lines, entities decoded); blank text is
     * left out. For "<p>hi</p><img src="a.jpg">" the result is Text "hi", then Image "a.jpg".
     */
    public static List<PostDetail> getPostDetail(String doc) {
        List<PostDetail> result = new ArrayList<PostDetail>();
        if (doc == null) {
            return result;
        }
        Matcher m = MEDIA.matcher(doc);
        int last = 0;
        while (m.find()) {
            addText(result, doc.substring(last, m.start()));
            String src = m.group(2);
            if ("video".equalsIgnoreCase(m.group(1))) {
                result.add(new PostDetail(PostDetail.Type.Video, src));
            } else {
                result.add(new PostDetail(PostDetail.Type.Image, new PostImage(src)));
            }
            last = m.end();
        }
        addText(result, doc.substring(last));
        return result;
    }

    private static void addText(List<PostDetail> result, String html) {
        String text = html.replaceAll("(?i)<br\\s*/?>", "\n")
                .replaceAll("(?i)</p\\s*>", "\n")
                .replaceAll("<[^>]*>", "")
                .replace("&nbsp;", " ")
                .replace("&lt;", "<")
                .replace("&gt;", ">")
                .replace("&quot;", "\"")
                .replace("&amp;", "&")
                .trim();
        if (text.length() > 0) {
            result.add(new PostDetail(PostDetail.Type.Text, new PostText(text)));
        }
    }

    /**
     * One block: type tells what getContent returns (a PostText, a PostImage, or the video's URL).
     */
    public static class PostDetail {
        public Type type;
        private final Object content;

        public PostDetail(Type type, Object content) {
            this.type = type;
            this.content = content;
        }

        public Object getContent() {
            return content;
        }

        public enum Type {
            Text, Image, Video
        }
    }

    public static class PostText {
        private final String text;

        public PostText(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }

    /**
     * An image; the URL may be relative to the post's cdn_url.
     */
    public static class PostImage {
        private final String imgUrl;

        public PostImage(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getImgUrl() {
            return imgUrl;
        }
    }
}
