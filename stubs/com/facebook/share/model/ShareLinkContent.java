// Stand-in for the Facebook SDK's ShareLinkContent (com.facebook.share.model.ShareLinkContent): a
// link to share, built with ShareLinkContent.Builder().setContentUrl(uri).build().
package com.facebook.share.model;

import android.net.Uri;

public final class ShareLinkContent extends ShareContent {
    private ShareLinkContent(Builder builder) {
        super(builder.contentUrl);
    }

    public static final class Builder {
        private Uri contentUrl;

        public Builder setContentUrl(Uri contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(this);
        }
    }
}
