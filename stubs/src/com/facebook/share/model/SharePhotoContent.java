// Stand-in for the Facebook SDK's photo post: a plain holder.
package com.facebook.share.model;

import java.util.ArrayList;
import java.util.List;

public final class SharePhotoContent {
    private final List<SharePhoto> mPhotos;

    private SharePhotoContent(Builder builder) {
        mPhotos = new ArrayList<>(builder.mPhotos);
    }

    public List<SharePhoto> getPhotos() {
        return mPhotos;
    }

    public static class Builder {
        private final List<SharePhoto> mPhotos = new ArrayList<>();

        /**
         * A null photo is added here, whereas the SDK's builder skips it.
         */
        public Builder addPhoto(SharePhoto photo) {
            mPhotos.add(photo);
            return this;
        }

        public SharePhotoContent build() {
            return new SharePhotoContent(this);
        }
    }
}
