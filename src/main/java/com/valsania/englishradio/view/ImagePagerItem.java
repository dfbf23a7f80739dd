/*
 * Carries a picture's fields through an Intent as a Parcelable. writeToParcel writes them in a
 * fixed order, and the Parcel constructor reads them back in that same order. A field added,
 * removed or moved must therefore change both together.
 */
package com.valsania.englishradio.view;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture of the picture pager, handed over in the intent: its URLs, album, counts, time
 * and text. posCount and negCount are the likes and dislikes after the user's own review.
 */
public class ImagePagerItem implements Parcelable {
    public int imageId;
    /**
     * Strings start empty, so a new item shows blank text. An item read back from a parcel holds
     * whatever was written, null included.
     */
    public String imageUrl = "";
    public String thumbUrl = "";
    public int albumId;
    public int praiseCount;
    public int negativeCount;
    public int commentCount;
    public int viewCount;
    /**
     * When zero, the pager shows praiseCount or negativeCount instead.
     */
    public int posCount;
    public int negCount;
    public String updateTime = "";
    public String desc = "";

    public ImagePagerItem() {
    }

    protected ImagePagerItem(Parcel in) {
        imageId = in.readInt();
        imageUrl = in.readString();
        thumbUrl = in.readString();
        albumId = in.readInt();
        praiseCount = in.readInt();
        negativeCount = in.readInt();
        commentCount = in.readInt();
        viewCount = in.readInt();
        posCount = in.readInt();
        negCount = in.readInt();
        updateTime = in.readString();
        desc = in.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(imageId);
        out.writeString(imageUrl);
        out.writeString(thumbUrl);
        out.writeInt(albumId);
        out.writeInt(praiseCount);
        out.writeInt(negativeCount);
        out.writeInt(commentCount);
        out.writeInt(viewCount);
        out.writeInt(posCount);
        out.writeInt(negCount);
        out.writeString(updateTime);
        out.writeString(desc);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    /**
     * Needed by getParcelableArrayListExtra to rebuild the items from the intent.
     */
    public static final Creator<ImagePagerItem> CREATOR = new Creator<ImagePagerItem>() {
        @Override
        public ImagePagerItem createFromParcel(Parcel in) {
            return new ImagePagerItem(in);
        }

        @Override
        public ImagePagerItem[] newArray(int size) {
            return new ImagePagerItem[size];
        }
    };
}
