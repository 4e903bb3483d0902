// Stand-in for the Facebook SDK ShareLinkContent: a link to share.
package com.facebook.share.model;

import android.net.Uri;

public class ShareLinkContent {
    private Uri contentUrl;

    public Uri getContentUrl() {
        return contentUrl;
    }

    public static class Builder {
        private final ShareLinkContent content = new ShareLinkContent();

        public Builder setContentUrl(Uri contentUrl) {
            content.contentUrl = contentUrl;
            return this;
        }

        /**
         * Unlike the SDK's new object per build, returns one shared object, so later setters
         * change it.
         */
        public ShareLinkContent build() {
            return content;
        }
    }
}
