/*
 * Stand-in for a share-sheet library (gdut.bsx.share2.Share2 and its Builder), outside code no registry serves.
 * It shares through the system's ACTION_SEND chooser. Each share is logged.
 */
package gdut.bsx.share2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

/**
 * One share of a text or a file, made with {@link Builder}.
 */
public class Share2 {

    private static final String TAG = "Share2";

    private final Context context;
    private final String contentType;
    private final String textContent;
    private final Uri shareFileUri;
    private final String title;

    private Share2(Builder b) {
        this.context = b.context;
        this.contentType = b.contentType;
        this.textContent = b.textContent;
        this.shareFileUri = b.shareFileUri;
        this.title = b.title;
    }

    /**
     * Opens the system chooser with an ACTION_SEND intent: the text as EXTRA_TEXT, a file as EXTRA_STREAM (with
     * read permission granted). Nothing is opened when there is nothing to share.
     */
    public void shareBySystem() {
        if (context == null || (textContent == null && shareFileUri == null)) {
            Log.w(TAG, "nothing to share");
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType(contentType == null ? (shareFileUri == null ? "text/plain" : "*/*") : contentType);
        if (textContent != null) {
            send.putExtra(Intent.EXTRA_TEXT, textContent);
        }
        if (shareFileUri != null) {
            send.putExtra(Intent.EXTRA_STREAM, shareFileUri);
            send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        Intent chooser = Intent.createChooser(send, title);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Log.i(TAG, "share " + send.getType() + " " + (textContent != null ? textContent : shareFileUri));
        try {
            context.startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no app to share with", e);
        }
    }

    /**
     * Collects what to share; {@link #build()} makes the {@link Share2}.
     */
    public static class Builder {
        private final Context context;
        private String contentType;
        private String textContent;
        private Uri shareFileUri;
        private String title;

        public Builder(Context context) {
            this.context = context;
        }

        /** The MIME type, e.g. "text/plain" or "image/*". */
        public Builder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder setTextContent(String textContent) {
            this.textContent = textContent;
            return this;
        }

        public Builder setShareFileUri(Uri shareFileUri) {
            this.shareFileUri = shareFileUri;
            return this;
        }

        /** The chooser's title. */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Share2 build() {
            return new Share2(this);
        }
    }
}
