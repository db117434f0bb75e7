/*
 * Glide bitmap transformation that redraws an image with rounded corners. Each corner radius is
 * given in dp and converted to pixels in the constructor. The whole source is drawn through a
 * rounded-rectangle path with a bitmap shader, onto a same-sized bitmap taken from Glide's pool.
 */
package com.dordatec.car.pics;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class GlideRoundTransform extends BitmapTransformation {
    //半径
    private int radius;
    /**
     * These four pixel radii are what roundCrop draws with; radius itself is never read when
     * drawing.
     */
    private int leftTop;
    private int rightTop;
    private int leftBottom;
    private int rightBottom;

    public GlideRoundTransform(int dp) {
        super();
        this.radius = dip2px(dp);
        this.leftTop = this.radius;
        this.rightTop = this.radius;
        this.leftBottom = this.radius;
        this.rightBottom = this.radius;
    }

    /**
     * Leaves radius at 0; only the four corner fields matter for drawing.
     */
    public GlideRoundTransform(int leftTop, int rightTop, int leftBottom, int rightBottom) {
        this.leftTop = dip2px(leftTop);
        this.rightTop = dip2px(rightTop);
        this.leftBottom = dip2px(leftBottom);
        this.rightBottom = dip2px(rightBottom);
    }

    /**
     * dp转px
     * 加0.5实现四舍五入
     */
    private int dip2px(int dpValue) {
        // Uses the system display density rather than a context. For example, 10 dp at density
        // 2.75 gives 27.5 + 0.5 = 28 px.
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are ignored, so the result keeps the source's size.
        return roundCrop(pool, toTransform);
    }

    /**
     * 圆角处理
     */
    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // Marks the bitmap as having alpha, so the corners outside the path, which are never
        // drawn, are not treated as opaque.
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // The path covers exactly the bitmap bounds, so the shader maps source pixels one to one
        // and CLAMP only matters at the edges.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        RectF rectF = new RectF(0, 0, width, height);
        // Path.addRoundRect takes x/y radius pairs clockwise from top-left, which is why
        // bottom-right comes before bottom-left.
        float[] radius = new float[8];
        radius[0] = leftTop;
        radius[1] = leftTop;
        radius[2] = rightTop;
        radius[3] = rightTop;
        radius[4] = rightBottom;
        radius[5] = rightBottom;
        radius[6] = leftBottom;
        radius[7] = leftBottom;
        Path path = new Path();
        path.addRoundRect(rectF, radius, Path.Direction.CW);
        canvas.drawPath(path, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }
}
