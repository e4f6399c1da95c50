package com.pelderia.pay.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelderia.pay.R;
import com.pelderia.pay.core.DateUtils;
import com.pelderia.pay.core.ForumUtil;
import com.pelderia.pay.core.ImageLoader;
import com.pelderia.pay.core.StringUtils;
import com.pelderia.pay.pa.dto.ForumBean;
import com.pelderia.pay.pa.dto.OemBean;
import com.pelderia.pay.widget.SlidingTabForumLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Rows of the activity (forum) list and of the my-gifts list. Each row is a ViewBean whose type
 * picks the row kind:
 * <ul>
 * <li>2 PostTop: a top post's subject with its marks;</li>
 * <li>3 PostHeader: author avatar, name, time; "更多" (own or managed posts) calls onDelete;</li>
 * <li>4 PostSubject and 5 PostMessage: the post's subject (bold) or text, with the help mark;</li>
 * <li>6 PostImageThumbnail: up to three thumbnails, each opening the large pictures;</li>
 * <li>7 PostVideoThumbnail: the video cover; a tap calls onPlayVideo(row index);</li>
 * <li>11 PostFooter: views, comments and the praise button (onPraise);</li>
 * <li>28 GiftPackageItem: a claimed gift with its code, copy and delete (onOemDelete);</li>
 * <li>1 ForumTab and 17 to 20 (members) get an empty row: no screen of this product shows them.</li>
 * </ul>
 */
public class ForumAdapter extends ViewBeanAdapter<ForumAdapter.ViewBean> {

    private IForumListener listener = new ForumListener();

    public ForumAdapter(Context context) {
        super(context, 2, 3, 4, 5, 6, 7, 11, 28);
    }

    public void setForumListener(IForumListener listener) {
        this.listener = listener == null ? new ForumListener() : listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewBean bean = getItem(position);
        Object obj = bean.getObj();
        switch (bean.getType()) {
            case 2:
                return bindPostTop(convertView, parent, (ViewBean.PostTop) obj);
            case 3:
                return bindPostHeader(convertView, parent, (ViewBean.PostHeader) obj);
            case 4:
            case 5:
                return bindPostText(convertView, parent, (ViewBean.PostSubject) obj, bean.getType() == 4);
            case 6:
                return bindPostImages(convertView, parent, (ViewBean.PostImageThumbnail) obj);
            case 7:
                return bindPostVideo(convertView, parent, (ViewBean.PostVideoThumbnail) obj, position);
            case 11:
                return bindPostFooter(convertView, parent, (ViewBean.PostFooter) obj);
            case 28:
                return bindGiftPackage(inflater, convertView, parent, (ViewBean.GiftPackageItem) obj, listener);
            default:
                return convertView != null ? convertView : new View(mContext);
        }
    }

    // ------------------------------------------------------------------ rows

    private View bindPostTop(View convertView, ViewGroup parent, final ViewBean.PostTop top) {
        View view = convertView != null ? convertView
                : inflater.inflate(R.layout.cc_net_f_item_post_top, parent, false);
        TextView subject = (TextView) view.findViewById(R.id.postTopSubject);
        subject.setText(top.subject == null ? "" : top.subject);
        view.findViewById(R.id.postTopBest).setVisibility(top.best ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.postTopPic).setVisibility(top.pic ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.postTopVideo).setVisibility(top.video ? View.VISIBLE : View.GONE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onGoForumPost(top.pid);
            }
        });
        return view;
    }

    private View bindPostHeader(View convertView, ViewGroup parent, final ViewBean.PostHeader header) {
        View view = convertView != null ? convertView
                : inflater.inflate(R.layout.cc_net_f_item_post_header, parent, false);
        int top = dp(header.paddingTop ? 16 : 10);
        view.setPadding(view.getPaddingLeft(), top, view.getPaddingRight(), view.getPaddingBottom());

        ImageView avatar = (ImageView) view.findViewById(R.id.postAvatar);
        showImage(avatar, R.drawable.cc_net_f_avatar_default, header.avatar, true);
        ((TextView) view.findViewById(R.id.postNickname)).setText(header.nickname == null ? "" : header.nickname);
        ((TextView) view.findViewById(R.id.postTime)).setText(DateUtils.FormatForDownloadTime(header.addTime * 1000L));
        view.findViewById(R.id.postFirst).setVisibility(header.first ? View.VISIBLE : View.GONE);

        View more = view.findViewById(R.id.postMore);
        more.setVisibility(header.isMy || header.showCursor ? View.VISIBLE : View.GONE);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDelete(header.pid);
            }
        });
        return view;
    }

    private View bindPostText(View convertView, ViewGroup parent, final ViewBean.PostSubject text, boolean subject) {
        View view = convertView != null ? convertView
                : inflater.inflate(R.layout.cc_net_f_item_post_text, parent, false);
        TextView textView = (TextView) view.findViewById(R.id.postText);
        if (subject) {
            textView.setTypeface(Typeface.DEFAULT_BOLD);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setMaxLines(2);
        } else {
            textView.setTypeface(Typeface.DEFAULT);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setMaxLines(3);
        }
        String content = text.text == null ? "" : text.text;
        ForumUtil.setTextViewSpan(textView, content, false, text.isHelp, text.helpMoney);
        view.findViewById(R.id.postBest).setVisibility(text.best ? View.VISIBLE : View.GONE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onGoForumPost(text.pid);
            }
        });
        return view;
    }

    private View bindPostImages(View convertView, ViewGroup parent, ViewBean.PostImageThumbnail images) {
        View view = convertView != null ? convertView
                : inflater.inflate(R.layout.cc_net_f_item_post_images, parent, false);
        ImageView[] slots = {
                (ImageView) view.findViewById(R.id.postImage1),
                (ImageView) view.findViewById(R.id.postImage2),
                (ImageView) view.findViewById(R.id.postImage3)};

        // The thumbnails of the pictures, in the order of rawUrls (the pictures' raw URLs).
        List<String> thumbs = new ArrayList<String>();
        if (images.res != null) {
            for (ForumBean.ForumPostsBean.ResBean res : images.res) {
                if (res != null && "pic".equals(res.getType())) {
                    thumbs.add(StringUtils.isNotEmpty(res.getThumb()) ? res.getThumb() : res.getRaw());
                }
            }
        }
        for (int i = 0; i < slots.length; i++) {
            ImageView slot = slots[i];
            slot.setOnClickListener(null);
            if (i < thumbs.size()) {
                slot.setVisibility(View.VISIBLE);
                showImage(slot, R.color.cc_net_f_image_placeholder, thumbs.get(i), false);
                ForumUtil.setShowLargeImagePreviwer(slot, i, images.rawUrls);
            } else {
                slot.setVisibility(View.INVISIBLE);
            }
        }
        TextView count = (TextView) view.findViewById(R.id.postImageCount);
        if (thumbs.size() > slots.length) {
            count.setVisibility(View.VISIBLE);
            count.setText(mContext.getString(R.string.cc_net_f_image_count, thumbs.size()));
        } else {
            count.setVisibility(View.GONE);
        }
        return view;
    }

    private View bindPostVideo(View convertView, ViewGroup parent, ViewBean.PostVideoThumbnail video, final int position) {
        View view = convertView != null ? convertView
                : inflater.inflate(R.layout.cc_net_f_item_post_video, parent, false);
        // The same sizes as the fragment's floating player, so the player covers the cover exactly.
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        int margin = (int) (16 * dm.density + 1);
        int marginV = (int) (4 * dm.density + 1);
        view.setPadding(margin, marginV, margin, marginV);
        View frame = view.findViewById(R.id.postVideoFrame);
        ViewGroup.LayoutParams lp = frame.getLayoutParams();
        lp.height = (int) ((dm.widthPixels - margin * 2) * 1.0f / 1.8f);
        frame.setLayoutParams(lp);

        ImageView cover = (ImageView) view.findViewById(R.id.postVideoCover);
        showImage(cover, R.color.cc_net_f_video_bg, video.thumnailUrl, false);
        TextView title = (TextView) view.findViewById(R.id.postVideoTitle);
        title.setText(video.title == null ? "" : video.title);
        title.setVisibility(StringUtils.isEmpty(video.title) ? View.GONE : View.VISIBLE);

        View.OnClickListener play = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPlayVideo(position);
            }
        };
        frame.setOnClickListener(play);
        view.findViewById(R.id.postVideoPlay).setOnClickListener(play);
        return view;
    }

    private View bindPostFooter(View convertView, ViewGroup parent, final ViewBean.PostFooter footer) {
        View view = convertView != null ? convertView
                : inflater.inflate(R.layout.cc_net_f_item_post_footer, parent, false);
        ((TextView) view.findViewById(R.id.postViewCount)).setText(
                mContext.getString(R.string.cc_net_f_post_view_count, ForumUtil.formateFraction(footer.view)));
        ((TextView) view.findViewById(R.id.postCommentCount)).setText(
                mContext.getString(R.string.cc_net_f_post_comment_count, ForumUtil.formateFraction(footer.commit)));

        ImageView praiseIcon = (ImageView) view.findViewById(R.id.postPraiseIcon);
        praiseIcon.setImageResource(footer.isPraise ? R.drawable.cc_net_f_praised : R.drawable.cc_net_f_praise);
        TextView praiseCount = (TextView) view.findViewById(R.id.postPraiseCount);
        praiseCount.setText(mContext.getString(R.string.cc_net_f_post_praise_count, ForumUtil.formateFraction(footer.praise)));
        praiseCount.setTextColor(mContext.getResources().getColor(
                footer.isPraise ? R.color.cc_net_f_accent : R.color.cc_net_f_text_gray));
        view.findViewById(R.id.postPraiseLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPraise(footer.pid);
            }
        });
        return view;
    }

    /**
     * What a claimed-gift row does on delete (both adapters' listeners); the copy button copies the
     * code itself.
     */
    public interface GiftPackageActions {
        /**
         * Delete was tapped on the claimed gift cdkId.
         */
        void onOemDelete(String cdkId);
    }

    /**
     * Binds a claimed-gift row (cc_net_f_item_gift_package): icon, name, code, copy and delete.
     * Shared with GiftAdapter's box rows.
     */
    static View bindGiftPackage(LayoutInflater inflater, View convertView, ViewGroup parent,
                                ViewBean.GiftPackageItem item, final GiftPackageActions actions) {
        final Context context = inflater.getContext();
        final OemBean.OemOemBean oem = item.oem;
        View view = convertView != null ? convertView
                : inflater.inflate(R.layout.cc_net_f_item_gift_package, parent, false);
        float density = context.getResources().getDisplayMetrics().density;
        int top = (int) ((item.paddingTop ? 12 : 6) * density);
        view.setPadding(view.getPaddingLeft(), top, view.getPaddingRight(), view.getPaddingBottom());

        ImageView icon = (ImageView) view.findViewById(R.id.giftPackageIcon);
        showImage(icon, R.drawable.cc_net_main_normal_icon, oem == null ? null : oem.getOem_icon(), true);
        TextView name = (TextView) view.findViewById(R.id.giftPackageName);
        name.setText(oem == null || oem.getOem_name() == null ? "" : oem.getOem_name());
        final String code = oem == null || oem.getCdk_code() == null ? "" : oem.getCdk_code();
        TextView codeView = (TextView) view.findViewById(R.id.giftPackageCode);
        codeView.setText(context.getString(R.string.cc_net_f_gift_code, code));

        view.findViewById(R.id.giftPackageCopy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ForumUtil.copyToClickBoard(v.getContext(), code);
            }
        });
        view.findViewById(R.id.giftPackageDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actions.onOemDelete(oem == null ? null : oem.getCdk_id());
            }
        });
        return view;
    }

    /**
     * Shows the picture at url, or the resource defaultRes when there is no url. Glide gets no
     * placeholder id: its resource-id placeholders need appcompat, which this SDK does not ship.
     */
    static void showImage(ImageView view, int defaultRes, String url, boolean asBitmap) {
        if (StringUtils.isEmpty(url)) {
            try {
                // A recycled row may still have a load running into this view.
                Glide.with(view).clear(view);
            } catch (Exception e) {
                e.printStackTrace();
            }
            view.setImageResource(defaultRes);
        } else if (asBitmap) {
            ImageLoader.loadAsBitmap(view, url);
        } else {
            ImageLoader.load(view, url);
        }
    }

    private int dp(int value) {
        return (int) (value * mContext.getResources().getDisplayMetrics().density);
    }

    // ------------------------------------------------------------------ listener

    public interface IForumListener extends GiftPackageActions {
        void onGoForumPost(int pid);

        /**
         * The post menu ("更多") of post pid was tapped.
         */
        void onDelete(int pid);

        void onPraise(int pid);

        /**
         * The video of the row at adapter index position was tapped.
         */
        void onPlayVideo(int position);
    }

    /**
     * IForumListener with empty bodies; override what is needed.
     */
    public static class ForumListener implements IForumListener {
        @Override
        public void onGoForumPost(int pid) {
        }

        @Override
        public void onDelete(int pid) {
        }

        @Override
        public void onPraise(int pid) {
        }

        @Override
        public void onPlayVideo(int position) {
        }

        @Override
        public void onOemDelete(String cdkId) {
        }
    }

    // ------------------------------------------------------------------ rows' data

    /**
     * One row: its type (see the class comment) and the data of that type.
     */
    public static class ViewBean {
        private final int type;
        private final Object obj;

        public ViewBean(int type, Object obj) {
            this.type = type;
            this.obj = obj;
        }

        public int getType() {
            return type;
        }

        public Object getObj() {
            return obj;
        }

        /**
         * Type 1: a tab strip's scroll state (the fragment keeps it in step with its own strip).
         */
        public static class ForumTab {
            public int position;
            public int offset;
            public int scrollX;

            public ForumTab(List<ForumBean.ForumTabBean> tabs, SlidingTabForumLayout.OnForumSlidingTabListener listener,
                            int position, int offset, int scrollX) {
                this.position = position;
                this.offset = offset;
                this.scrollX = scrollX;
            }
        }

        /**
         * Type 2: a top post.
         */
        public static class PostTop {
            final int pid;
            final String subject;
            final boolean best;
            final boolean pic;
            final boolean video;

            public PostTop(int pid, String subject, boolean best, boolean pic, boolean video) {
                this.pid = pid;
                this.subject = subject;
                this.best = best;
                this.pic = pic;
                this.video = video;
            }
        }

        /**
         * Type 3: the author line of a post; addTime in seconds. paddingTop adds room above.
         * The menu button shows for isMy or showCursor (the user manages the post).
         */
        public static class PostHeader {
            final boolean paddingTop;
            final String avatar;
            final String nickname;
            final long addTime;
            final boolean first;
            final int pid;
            final boolean isMy;
            final boolean showCursor;

            public PostHeader(boolean paddingTop, String avatar, String nickname, long addTime, boolean first,
                              int pid, int fid, boolean isMy, boolean showCursor) {
                this.paddingTop = paddingTop;
                this.avatar = avatar;
                this.nickname = nickname;
                this.addTime = addTime;
                this.first = first;
                this.pid = pid;
                this.isMy = isMy;
                this.showCursor = showCursor;
            }
        }

        /**
         * Type 4: a post's subject; best and isHelp add their marks, helpMoney is the reward.
         */
        public static class PostSubject {
            final boolean best;
            final String text;
            final int pid;
            final boolean isHelp;
            final String helpMoney;

            public PostSubject(boolean best, String text, int pid, int fid, boolean isHelp, String helpMoney) {
                this.best = best;
                this.text = text;
                this.pid = pid;
                this.isHelp = isHelp;
                this.helpMoney = helpMoney;
            }
        }

        /**
         * Type 5: a post's text, shown like the subject in plain type.
         */
        public static class PostMessage extends PostSubject {
            public PostMessage(boolean best, String text, int pid, int fid, boolean isHelp, String helpMoney) {
                super(best, text, pid, fid, isHelp, helpMoney);
            }
        }

        /**
         * Type 6: the pictures of post pid; rawUrls are the full pictures in the same order.
         */
        public static class PostImageThumbnail {
            final List<ForumBean.ForumPostsBean.ResBean> res;
            final List<String> rawUrls;

            public PostImageThumbnail(List<ForumBean.ForumPostsBean.ResBean> res, List<String> rawUrls, int pid) {
                this.res = res;
                this.rawUrls = rawUrls;
            }
        }

        /**
         * Type 7: a post's video, its cover and the post's title.
         */
        public static class PostVideoThumbnail {
            public String thumnailUrl;
            public String videoSrc;
            public String title;

            public PostVideoThumbnail(String thumnailUrl, String videoSrc, String title) {
                this.thumnailUrl = thumnailUrl;
                this.videoSrc = videoSrc;
                this.title = title;
            }
        }

        /**
         * Type 11: counts and praise state of post pid (the forum name is not shown).
         */
        public static class PostFooter {
            final int pid;
            final int view;
            final int commit;
            final int praise;
            final boolean isPraise;

            public PostFooter(int pid, int fid, String fname, int view, int commit, int praise, boolean isPraise,
                              boolean showForumName) {
                this.pid = pid;
                this.view = view;
                this.commit = commit;
                this.praise = praise;
                this.isPraise = isPraise;
            }
        }

        /**
         * Type 19: a member section title (not shown).
         */
        public static class MemberHeader {
            public MemberHeader(String title) {
            }
        }

        /**
         * Type 17: the user's own member entry (not shown).
         */
        public static class MemberMy {
            public MemberMy(String avatar, String name, String desc, boolean follow, int fid) {
            }
        }

        /**
         * Type 18: the moderators (not shown).
         */
        public static class MemberModerators {
            public MemberModerators(List<HashMap<String, Object>> moderators, String tip) {
            }
        }

        /**
         * Type 20: one member (not shown).
         */
        public static class MemberItem {
            public MemberItem(String avatar, String name, String desc) {
            }
        }

        /**
         * Type 28 (30 in GiftAdapter): a claimed gift; paddingTop adds room above the first row.
         */
        public static class GiftPackageItem {
            final boolean paddingTop;
            final OemBean.OemOemBean oem;

            public GiftPackageItem(boolean paddingTop, OemBean.OemOemBean oem) {
                this.paddingTop = paddingTop;
                this.oem = oem;
            }
        }
    }
}
