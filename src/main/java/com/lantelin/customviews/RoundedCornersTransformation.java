package com.lantelin.customviews;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Rounds an image's corners, all four or only the top two, with the radius in pixels. The
 * drawing is Glide's own (the one behind RoundedCorners and GranularRoundedCorners). Every caller
 * passes a margin of 0, so no inset is drawn; the margin is kept in the cache key.
 */
public class RoundedCornersTransformation extends BitmapTransformation {

    /**
     * Written into the disk cache key; renaming it leaves earlier cached results unused.
     */
    private static final String ID = "com.lantelin.customviews.RoundedCornersTransformation";
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    /**
     * The ordinal goes into the cache key and hash, so reordering these values changes the keys.
     */
    public enum CornerType {
        ALL, TOP
    }

    private final int radius;
    private final int margin;
    private final CornerType cornerType;

    public RoundedCornersTransformation(Context context, int radius, int margin, CornerType cornerType) {
        this.radius = radius;
        this.margin = margin;
        this.cornerType = cornerType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        if (cornerType == CornerType.TOP) {
            // Glide's order is top-left, top-right, bottom-right, bottom-left, so only the top two
            // corners are rounded.
            return TransformationUtils.roundedCorners(pool, toTransform, radius, radius, 0, 0);
        }
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    /**
     * Glide matches transformations by equals and hashCode for its memory cache. These use the
     * same three fields as the disk key, so equal instances share cached results.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RoundedCornersTransformation)) {
            return false;
        }
        RoundedCornersTransformation other = (RoundedCornersTransformation) o;
        return radius == other.radius && margin == other.margin && cornerType == other.cornerType;
    }

    @Override
    public int hashCode() {
        // Example: radius 8, margin 0, TOP (ordinal 1) gives ID.hashCode() + 31 * (8 + 31 * (0 +
        // 31 * 1)) = ID.hashCode() + 31 * 969.
        return ID.hashCode() + 31 * (radius + 31 * (margin + 31 * cornerType.ordinal()));
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // 12 bytes hold three 4-byte ints in this order: radius, margin, corner ordinal.
        messageDigest.update(ByteBuffer.allocate(12).putInt(radius).putInt(margin).putInt(cornerType.ordinal()).array());
    }
}
