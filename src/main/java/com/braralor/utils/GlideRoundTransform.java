/*
 * Turns each loaded bitmap into an output-sized copy with rounded corners. It borrows bitmaps from
 * Glide's pool for both the crop and the final image, and gives back whichever intermediate bitmap
 * it created.
 */
package com.braralor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * Glide 圆角变换：先居中裁剪到目标尺寸，再切圆角。
 * 居中裁剪在这里做，因为 Glide 3 中 .transform(...) 会替换掉前面的 .centerCrop()。
 */
public class GlideRoundTransform extends BitmapTransformation {
    private final float radius;

    /**
     * @param dp 圆角半径，dp
     */
    public GlideRoundTransform(Context context, int dp) {
        super(context);
        // The radius is stored in pixels, so 8 dp at density 2 becomes 16 pixels.
        this.radius = context.getResources().getDisplayMetrics().density * dp;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Some bitmaps report no config, and ARGB_8888 is used for those.
        Bitmap.Config config = toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap toReuse = pool.get(outWidth, outHeight, config);
        Bitmap cropped = TransformationUtils.centerCrop(toReuse, toTransform, outWidth, outHeight);
        // When centerCrop did not draw into the pooled bitmap, for instance because the source
        // already had the output size and came back as is, that bitmap returns to the pool, or is
        // recycled if the pool refuses it.
        if (toReuse != null && toReuse != cropped && !pool.put(toReuse)) {
            toReuse.recycle();
        }

        int width = cropped.getWidth();
        int height = cropped.getHeight();
        // ARGB_8888 keeps an alpha channel, so the corners outside the rounded rectangle stay
        // transparent.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(cropped, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0f, 0f, width, height), radius, radius, paint);

        // 中间的裁剪图已画完，不是 Glide 传入的原图时还给池子
        if (cropped != toTransform && !pool.put(cropped)) {
            cropped.recycle();
        }
        return result;
    }

    @Override
    public String getId() {
        // Glide uses this id as part of its cache key, so including the radius keeps results for
        // different radii apart.
        return "com.braralor.utils.GlideRoundTransform:" + radius;
    }
}
