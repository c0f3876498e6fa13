// Stand-in for the Facebook SDK's link post: a plain holder.
package com.facebook.share.model;

import android.net.Uri;

/**
 * Unlike the Facebook SDK's class, this stub has no ShareContent base and does not implement
 * Parcelable.
 */
public final class ShareLinkContent {
    private final String mContentTitle;
    private final String mContentDescription;
    private final Uri mContentUrl;

    private ShareLinkContent(Builder builder) {
        mContentTitle = builder.mContentTitle;
        mContentDescription = builder.mContentDescription;
        mContentUrl = builder.mContentUrl;
    }

    public String getContentTitle() {
        return mContentTitle;
    }

    public String getContentDescription() {
        return mContentDescription;
    }

    public Uri getContentUrl() {
        return mContentUrl;
    }

    public static class Builder {
        private String mContentTitle;
        private String mContentDescription;
        private Uri mContentUrl;

        public Builder setContentTitle(String contentTitle) {
            mContentTitle = contentTitle;
            return this;
        }

        public Builder setContentDescription(String contentDescription) {
            mContentDescription = contentDescription;
            return this;
        }

        public Builder setContentUrl(Uri contentUrl) {
            mContentUrl = contentUrl;
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(this);
        }
    }
}
