/*
 * Draws a layered cloud scene and, for weather types 2 and 3, rotated star sprites, using screen
 * sizes from RootView. setWeatherType chooses a drawable name prefix and loadBitmaps decodes eight
 * cloud images and, for types 2 and 3, two star images. initClouds places eight clouds relative to
 * the screen centre and builds two horizontal fade masks. With all eight clouds present, onDraw
 * paints clouds 7 and 6 through those masks, then the six star groups, then clouds 5 down to 0 on
 * top. The static LOCK serializes bitmap loading, drawing, star updates and recycle, while
 * startCloudThread and stopCloudThread manage an AnimationThread through CloudStartTask.
 */
package com.evrotia.goscreenlock.theme.skyfree.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.view.View;

import com.evrotia.goscreenlock.theme.skyfree.util.ThemeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public final class CloudView extends View {
    /**
     * Zero-length array used only as a monitor; being static, it is shared by every CloudView, so
     * drawing in one instance also waits on loading or recycling in another.
     */
    static final byte[] LOCK = new byte[0];

    final float margin = 30.0f;

    /**
     * Starts at -1 so that the first setWeatherType call with any other value passes the change
     * check and loads bitmaps.
     */
    int weatherType = -1;

    Context context;

    Paint paint;

    Thread animThread;

    /**
     * Eight slots indexed by each LayoutInfo's getId, which initClouds sets to 0 through 7.
     */
    Bitmap cloudBitmaps[];

    /**
     * Holds eight entries after initClouds; onDraw treats the last two specially, so their order
     * matters.
     */
    List<LayoutInfo> clouds = null;

    /**
     * Mask for cloud index 6, fading over 90 dp either side of the screen centre; cloudShaderRight
     * does the same for index 7 over 60 dp.
     */
    ComposeShader cloudShaderLeft;

    ComposeShader cloudShaderRight;

    PorterDuffXfermode dstInMode = null;

    /**
     * Two slots, decoded only for weather types 2 and 3; for other types they stay null and onDraw
     * skips them.
     */
    private Bitmap starBitmaps[];

    /**
     * Six star groups drawn by onDraw; they are filled through updateStars and addStars and shrunk
     * through removeStar.
     */
    List<Petal> starGroup1 = null;

    List<Petal> starGroup2 = null;

    List<Petal> starGroup3 = null;

    List<Petal> starGroup4 = null;

    List<Petal> starGroup5 = null;

    List<Petal> starGroup6 = null;

    Random random = null;

    /**
     * Region that addStars scatters new stars across; it is created empty here, so it needs a size
     * before any star is added.
     */
    Rect bounds;

    boolean running = false;

    public CloudView(Context context) {
        super(context);
        this.context = context;
        paint = new Paint();
        paint.setAntiAlias(true);
        cloudBitmaps = new Bitmap[8];
        clouds = new ArrayList();
        starBitmaps = new Bitmap[2];
        starGroup1 = new ArrayList();
        starGroup2 = new ArrayList();
        starGroup3 = new ArrayList();
        starGroup4 = new ArrayList();
        starGroup5 = new ArrayList();
        starGroup6 = new ArrayList();
        random = new Random();
        bounds = new Rect();
        // Built once and reused by every onDraw to turn the shader rectangle into an alpha mask.
        dstInMode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    }

    public final void initClouds() {
        LinearGradient linearGradient1 = new LinearGradient((RootView.screenWidth >> 1)
                - ThemeUtils.dpToPx(90.0f),
                (RootView.screenHeight >> 1) + ThemeUtils.dpToPx(130.0f),
                RootView.screenWidth >> 1,
                (RootView.screenHeight >> 1) + ThemeUtils.dpToPx(130.0f), Color.argb(0, 0, 0, 0),
                Color.argb(255, 0, 0, 0), Shader.TileMode.MIRROR);
        // Mirrors the first gradient on the right, from alpha 255 at the centre to 0 at 90 dp
        // right of it.
        LinearGradient linearGradient2 = new LinearGradient(RootView.screenWidth >> 1,
                (RootView.screenHeight >> 1) + ThemeUtils.dpToPx(130.0f),
                (RootView.screenWidth >> 1) + ThemeUtils.dpToPx(90.0f),
                (RootView.screenHeight >> 1) + ThemeUtils.dpToPx(130.0f), Color.argb(255, 0, 0, 0),
                Color.argb(0, 0, 0, 0), Shader.TileMode.MIRROR);
        // MIRROR tiling reflects each gradient past its end, so each one alone already peaks at
        // the centre and falls to zero at both 90 dp edges; SRC_OVER combines them into one
        // symmetric mask.
        cloudShaderLeft = new ComposeShader(linearGradient1, linearGradient2, PorterDuff.Mode.SRC_OVER);

        // Same pair of gradients for cloud index 7, narrowed to 60 dp either side to match the
        // smaller layer onDraw uses for that cloud.
        LinearGradient linearGradient3 = new LinearGradient((RootView.screenWidth >> 1)
                - ThemeUtils.dpToPx(60.0f),
                (RootView.screenHeight >> 1) + ThemeUtils.dpToPx(130.0f),
                RootView.screenWidth >> 1,
                (RootView.screenHeight >> 1) + ThemeUtils.dpToPx(130.0f), Color.argb(0, 0, 0, 0),
                Color.argb(255, 0, 0, 0), Shader.TileMode.MIRROR);
        LinearGradient linearGradient4 = new LinearGradient(RootView.screenWidth >> 1,
                (RootView.screenHeight >> 1) + ThemeUtils.dpToPx(130.0f),
                (RootView.screenWidth >> 1) + ThemeUtils.dpToPx(60.0f),
                (RootView.screenHeight >> 1) + ThemeUtils.dpToPx(130.0f), Color.argb(255, 0, 0, 0),
                Color.argb(0, 0, 0, 0), Shader.TileMode.MIRROR);
        cloudShaderRight = new ComposeShader(linearGradient3, linearGradient4, PorterDuff.Mode.SRC_OVER);

        // Only fills an empty list, so repeated calls never duplicate clouds. After recycle sets
        // clouds to null, nothing is added.
        if ((clouds != null) && (clouds.size() <= 0)) {
            // Each LayoutInfo takes an id that selects a cloudBitmaps slot, a top-left point
            // relative to the screen centre and a third value of 1, 1.5 or 2 dp run through
            // dpToPx.
            clouds.add(new LayoutInfo(0, new Point((RootView.screenWidth >> 1),
                    (RootView.screenHeight >> 1) - ThemeUtils.dpToPx(240.0f)),
                    ThemeUtils.dpToPx(1.0f)));

            clouds.add(new LayoutInfo(
                    1,
                    new Point((RootView.screenWidth >> 1) - ThemeUtils.dpToPx(90.0f),
                            (RootView.screenHeight >> 1) - ThemeUtils.dpToPx(110.0f)),
                    ThemeUtils.dpToPx(1.5f)));

            clouds.add(new LayoutInfo(
                    2,
                    new Point((RootView.screenWidth >> 1) - ThemeUtils.dpToPx(160.0f),
                            (RootView.screenHeight >> 1) - ThemeUtils.dpToPx(6.0f)),
                    ThemeUtils.dpToPx(2.0f)));

            // The x of -100 dp ignores the screen centre, so this cloud starts partly past the
            // left edge.
            clouds.add(new LayoutInfo(
                    3,
                    new Point(-ThemeUtils.dpToPx(100.0f),
                            (RootView.screenHeight >> 1) - ThemeUtils.dpToPx(280.0f)),
                    ThemeUtils.dpToPx(1.0f)));

            clouds.add(new LayoutInfo(
                    4,
                    new Point((RootView.screenWidth >> 1) - ThemeUtils.dpToPx(250.0f),
                            (RootView.screenHeight >> 1) + ThemeUtils.dpToPx(100.0f)),
                    ThemeUtils.dpToPx(1.5f)));

            clouds.add(new LayoutInfo(
                    5,
                    new Point((RootView.screenWidth >> 1) - ThemeUtils.dpToPx(90.0f),
                            (RootView.screenHeight >> 1) + ThemeUtils.dpToPx(140.0f)),
                    ThemeUtils.dpToPx(1.0f)));

            // Same point and third value as cloud 1, but onDraw draws this one through
            // cloudShaderLeft behind the stars instead of plainly on top.
            clouds.add(new LayoutInfo(
                    6,
                    new Point((RootView.screenWidth >> 1) - ThemeUtils.dpToPx(90.0f),
                            (RootView.screenHeight >> 1) - ThemeUtils.dpToPx(110.0f)),
                    ThemeUtils.dpToPx(1.5f)));

            clouds.add(new LayoutInfo(
                    7,
                    new Point((RootView.screenWidth >> 1) - ThemeUtils.dpToPx(170.0f),
                            (RootView.screenHeight >> 1) - ThemeUtils.dpToPx(6.0f)),
                    ThemeUtils.dpToPx(2.0f)));
        }
    }

    public final void startCloudThread() {
        // postDelayed only calls run() on this Thread object, which hands off to CloudStartTask on
        // the UI thread after 200 ms; no separate thread is started at this point.
        postDelayed(new Thread(new CloudStartTask(this)), 200);
    }

    public final void stopCloudThread() {
        // Clearing running and animThread lets a later CloudStartTask pass its checks and create a
        // fresh AnimationThread.
        running = false;
        if (animThread != null) {
            animThread.interrupt();
            animThread = null;
        }
    }

    public final void recycle() {
        // Holding LOCK keeps onDraw and loadBitmaps from touching a bitmap while it is being
        // recycled.
        synchronized (LOCK) {
            if (clouds != null) {
                clouds.clear();
                clouds = null;
            }
            // The array itself is kept and only its slots are nulled, so loadBitmaps can still
            // refill it afterwards.
            for (int k1 = 0; k1 < cloudBitmaps.length; k1++) {
                if (cloudBitmaps[k1] != null && !cloudBitmaps[k1].isRecycled()) {
                    cloudBitmaps[k1].recycle();
                    cloudBitmaps[k1] = null;
                }
            }

            if (starGroup1 != null) {
                starGroup1.clear();
                starGroup1 = null;
            }
            if (starGroup2 != null) {
                starGroup2.clear();
                starGroup2 = null;
            }
            if (starGroup3 != null) {
                starGroup3.clear();
                starGroup3 = null;
            }
            if (starGroup4 != null) {
                starGroup4.clear();
                starGroup4 = null;
            }
            if (starGroup5 != null) {
                starGroup5.clear();
                starGroup5 = null;
            }
            if (starGroup6 != null) {
                starGroup6.clear();
                starGroup6 = null;
            }

            for (int k = 0; k < starBitmaps.length; k++) {
                if (starBitmaps[k] != null && !starBitmaps[k].isRecycled()) {
                    starBitmaps[k].recycle();
                    starBitmaps[k] = null;
                }
            }
        }
    }

    public final void setWeatherType(int type) {
        // Repeating the current type returns without decoding anything, which avoids reloading
        // eight or ten bitmaps.
        if (weatherType != type) {
            weatherType = type;
            if (weatherType == 1) {
                loadBitmaps("cloud_yintian");
            } else if (weatherType == 2) {
                loadBitmaps("cloud_yutian");
            } else {
                // Covers every other value, including 0, 3 and -1, so type 3 shares these cloud
                // images but gets its own star images.
                loadBitmaps("cloud_qingtian");
            }
        }
    }

    private void loadBitmaps(String drawableName) {
        synchronized (LOCK) {
            // Frees the previous set before decoding the new one, so two full sets are never held
            // at once.
            for (int k = 0; k < cloudBitmaps.length; k++) {
                if (cloudBitmaps[k] != null && !cloudBitmaps[k].isRecycled()) {
                    cloudBitmaps[k].recycle();
                    cloudBitmaps[k] = null;
                }
            }
            if (cloudBitmaps != null) {
                // The index is appended to the prefix, so a prefix of "cloud_qingtian" loads
                // "cloud_qingtian0" through "cloud_qingtian7".
                for (int i = 0; i < 8; i++) {
                    cloudBitmaps[i] = BitmapFactory.decodeResource(
                            context.getResources(),
                            ThemeUtils.getDrawableId(context, drawableName + i));
                }
            }

            // Star slots are freed even when the new type loads no stars, leaving them null for
            // types other than 2 and 3.
            for (int k = 0; k < starBitmaps.length; k++) {
                if (starBitmaps[k] != null && !starBitmaps[k].isRecycled()) {
                    starBitmaps[k].recycle();
                    starBitmaps[k] = null;
                }
            }
            if (starBitmaps != null) {
                if (weatherType == 2) {
                    for (int i = 0; i < 2; i++) {
                        starBitmaps[i] = BitmapFactory.decodeResource(context.getResources(),
                                ThemeUtils.getDrawableId(context, "star_yutian" + i));
                    }
                } else if (weatherType == 3) {
                    for (int i = 0; i < 2; i++) {
                        starBitmaps[i] = BitmapFactory.decodeResource(context.getResources(),
                                ThemeUtils.getDrawableId(context, "star_xiaxue" + i));
                    }
                }
            }
        }
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        // Any exception is caught and printed, so a bad frame stops drawing at that point without
        // leaving onDraw.
        try {
            synchronized (LOCK) {
                // The last two clouds are drawn in a layer whose edges fade out through a DST_IN gradient mask
                for (int k = clouds.size() - 1; k > clouds.size() - 3; k -= 1) {
                    // The previous pass leaves a shader and DST_IN set; without this reset the
                    // next bitmap would be drawn with them.
                    paint.setAlpha(255);
                    paint.setShader(null);
                    paint.setXfermode(null);
                    if (k == 6) {
                        paint.setShader(cloudShaderLeft);
                        // Draws into an offscreen layer 180 dp wide and 260 dp tall around the
                        // screen centre, so the DST_IN step below only thins this cloud and not
                        // what is already on the canvas.
                        int sc = canvas.saveLayer((RootView.screenWidth >> 1)
                                - ThemeUtils.dpToPx(90), (RootView.screenHeight >> 1)
                                - ThemeUtils.dpToPx(130), (RootView.screenWidth >> 1)
                                + ThemeUtils.dpToPx(90), (RootView.screenHeight >> 1)
                                + ThemeUtils.dpToPx(130), null, Canvas.ALL_SAVE_FLAG);
                        canvas.clipRect((RootView.screenWidth >> 1) - ThemeUtils.dpToPx(90),
                                (RootView.screenHeight >> 1) - ThemeUtils.dpToPx(130),
                                (RootView.screenWidth >> 1) + ThemeUtils.dpToPx(90),
                                (RootView.screenHeight >> 1) + ThemeUtils.dpToPx(130));

                        if (cloudBitmaps[clouds.get(k).getId()] != null
                                && !cloudBitmaps[clouds.get(k).getId()]
                                        .isRecycled()) {
                            canvas.drawBitmap(
                                    cloudBitmaps[clouds.get(k).getId()],
                                    clouds.get(k).getLocation().x,
                                    clouds.get(k).getLocation().y, paint);
                        }

                        // DST_IN keeps the layer's pixels scaled by the rectangle's shader alpha,
                        // so the cloud stays opaque at the centre and fades out towards the
                        // layer's left and right edges.
                        paint.setXfermode(dstInMode);
                        canvas.drawRect((RootView.screenWidth >> 1) - ThemeUtils.dpToPx(90),
                                (RootView.screenHeight >> 1) - ThemeUtils.dpToPx(130),
                                (RootView.screenWidth >> 1) + ThemeUtils.dpToPx(90),
                                (RootView.screenHeight >> 1) + ThemeUtils.dpToPx(130), paint);
                        // Merges the masked layer onto the canvas and drops the clip, so later
                        // drawing sees the full canvas again.
                        canvas.restoreToCount(sc);
                    } else if (k == 7) {
                        paint.setShader(cloudShaderRight);
                        // Same layer, clip and mask steps for cloud 7, with a 120 dp wide region
                        // to match cloudShaderRight.
                        int sc = canvas.saveLayer((RootView.screenWidth >> 1)
                                - ThemeUtils.dpToPx(60), (RootView.screenHeight >> 1)
                                - ThemeUtils.dpToPx(130), (RootView.screenWidth >> 1)
                                + ThemeUtils.dpToPx(60), (RootView.screenHeight >> 1)
                                + ThemeUtils.dpToPx(130), null, Canvas.ALL_SAVE_FLAG);
                        canvas.clipRect((RootView.screenWidth >> 1) - ThemeUtils.dpToPx(60),
                                (RootView.screenHeight >> 1) - ThemeUtils.dpToPx(130),
                                (RootView.screenWidth >> 1) + ThemeUtils.dpToPx(60),
                                (RootView.screenHeight >> 1) + ThemeUtils.dpToPx(130));
                        if (cloudBitmaps[clouds.get(k).getId()] != null
                                && !cloudBitmaps[clouds.get(k).getId()]
                                        .isRecycled()) {
                            canvas.drawBitmap(
                                    cloudBitmaps[clouds.get(k).getId()],
                                    clouds.get(k).getLocation().x,
                                    clouds.get(k).getLocation().y, paint);
                        }
                        paint.setXfermode(dstInMode);
                        canvas.drawRect((RootView.screenWidth >> 1) - ThemeUtils.dpToPx(60),
                                (RootView.screenHeight >> 1) - ThemeUtils.dpToPx(130),
                                (RootView.screenWidth >> 1) + ThemeUtils.dpToPx(60),
                                (RootView.screenHeight >> 1) + ThemeUtils.dpToPx(130), paint);
                        canvas.restoreToCount(sc);
                    }
                }
                // Clears the mask state left by the last cloud so the stars are drawn without a
                // shader or DST_IN.
                paint.setShader(null);
                paint.setXfermode(null);

                // Stars are drawn only for the two types whose star images loadBitmaps decodes,
                // between the masked clouds and the plain ones.
                if (weatherType == 2 || weatherType == 3) {
                    for (int k = starGroup1.size() - 1; k >= 0; k--) {
                        // Alpha is set before the image check, so a skipped star still changes the
                        // paint; the next drawn star sets its own alpha first.
                        paint.setAlpha(starGroup1.get(k).getAlpha());
                        if (starBitmaps[starGroup1.get(k).getType()] == null
                                || starBitmaps[starGroup1.get(k).getType()]
                                        .isRecycled()) {
                            continue;
                        }
                        canvas.save();
                        // Turns the canvas 30 degrees about the star's centre, found as its
                        // top-left position plus half the bitmap's width and height.
                        canvas.rotate(
                                30,
                                starGroup1.get(k).getPosition().x
                                        + (starBitmaps[starGroup1.get(k).getType()]
                                                .getWidth() >> 1),
                                starGroup1.get(k).getPosition().y
                                        + (starBitmaps[starGroup1.get(k).getType()]
                                                .getHeight() >> 1));
                        canvas.drawBitmap(
                                starBitmaps[starGroup1.get(k).getType()],
                                starGroup1.get(k).getPosition().x,
                                starGroup1.get(k).getPosition().y, paint);
                        // Pops the rotation so it does not add up across stars.
                        canvas.restore();
                    }
                    // Groups 2 to 6 repeat group 1's steps: per-star alpha, skipping missing
                    // images, a 30 degree turn about the centre, then a restore.
                    for (int k = starGroup2.size() - 1; k >= 0; k--) {
                        paint.setAlpha(starGroup2.get(k).getAlpha());
                        if (starBitmaps[starGroup2.get(k).getType()] == null
                                || starBitmaps[starGroup2.get(k).getType()]
                                        .isRecycled()) {
                            continue;
                        }
                        canvas.save();
                        canvas.rotate(
                                30,
                                starGroup2.get(k).getPosition().x
                                        + (starBitmaps[starGroup2.get(k).getType()]
                                                .getWidth() >> 1),
                                starGroup2.get(k).getPosition().y
                                        + (starBitmaps[starGroup2.get(k).getType()]
                                                .getHeight() >> 1));
                        canvas.drawBitmap(
                                starBitmaps[starGroup2.get(k).getType()],
                                starGroup2.get(k).getPosition().x,
                                starGroup2.get(k).getPosition().y, paint);
                        canvas.restore();
                    }
                    for (int k = starGroup3.size() - 1; k >= 0; k--) {
                        paint.setAlpha(starGroup3.get(k).getAlpha());
                        if (starBitmaps[starGroup3.get(k).getType()] == null
                                || starBitmaps[starGroup3.get(k).getType()]
                                        .isRecycled()) {
                            continue;
                        }
                        canvas.save();
                        canvas.rotate(
                                30,
                                starGroup3.get(k).getPosition().x
                                        + (starBitmaps[starGroup3.get(k).getType()]
                                                .getWidth() >> 1),
                                starGroup3.get(k).getPosition().y
                                        + (starBitmaps[starGroup3.get(k).getType()]
                                                .getHeight() >> 1));
                        canvas.drawBitmap(
                                starBitmaps[starGroup3.get(k).getType()],
                                starGroup3.get(k).getPosition().x,
                                starGroup3.get(k).getPosition().y, paint);
                        canvas.restore();
                    }
                    for (int k = starGroup4.size() - 1; k >= 0; k--) {
                        paint.setAlpha(starGroup4.get(k).getAlpha());
                        if (starBitmaps[starGroup4.get(k).getType()] == null
                                || starBitmaps[starGroup4.get(k).getType()]
                                        .isRecycled()) {
                            continue;
                        }
                        canvas.save();
                        canvas.rotate(
                                30,
                                starGroup4.get(k).getPosition().x
                                        + (starBitmaps[starGroup4.get(k).getType()]
                                                .getWidth() >> 1),
                                starGroup4.get(k).getPosition().y
                                        + (starBitmaps[starGroup4.get(k).getType()]
                                                .getHeight() >> 1));
                        canvas.drawBitmap(
                                starBitmaps[starGroup4.get(k).getType()],
                                starGroup4.get(k).getPosition().x,
                                starGroup4.get(k).getPosition().y, paint);
                        canvas.restore();
                    }
                    for (int k = starGroup5.size() - 1; k >= 0; k--) {
                        paint.setAlpha(starGroup5.get(k).getAlpha());
                        if (starBitmaps[starGroup5.get(k).getType()] == null
                                || starBitmaps[starGroup5.get(k).getType()]
                                        .isRecycled()) {
                            continue;
                        }
                        canvas.save();
                        canvas.rotate(
                                30,
                                starGroup5.get(k).getPosition().x
                                        + (starBitmaps[starGroup5.get(k).getType()]
                                                .getWidth() >> 1),
                                starGroup5.get(k).getPosition().y
                                        + (starBitmaps[starGroup5.get(k).getType()]
                                                .getHeight() >> 1));
                        canvas.drawBitmap(
                                starBitmaps[starGroup5.get(k).getType()],
                                starGroup5.get(k).getPosition().x,
                                starGroup5.get(k).getPosition().y, paint);
                        canvas.restore();
                    }
                    for (int k = starGroup6.size() - 1; k >= 0; k--) {
                        paint.setAlpha(starGroup6.get(k).getAlpha());
                        if (starBitmaps[starGroup6.get(k).getType()] == null
                                || starBitmaps[starGroup6.get(k).getType()]
                                        .isRecycled()) {
                            continue;
                        }
                        canvas.save();
                        canvas.rotate(
                                30,
                                starGroup6.get(k).getPosition().x
                                        + (starBitmaps[starGroup6.get(k).getType()]
                                                .getWidth() >> 1),
                                starGroup6.get(k).getPosition().y
                                        + (starBitmaps[starGroup6.get(k).getType()]
                                                .getHeight() >> 1));
                        canvas.drawBitmap(
                                starBitmaps[starGroup6.get(k).getType()],
                                starGroup6.get(k).getPosition().x,
                                starGroup6.get(k).getPosition().y, paint);
                        canvas.restore();
                    }
                }

                // Clears the paint state again so the remaining clouds are drawn plainly whether
                // or not the star block ran.
                paint.setShader(null);
                paint.setXfermode(null);

                // Starts at size - 3 because the last two clouds were drawn earlier; with eight
                // clouds it draws 5 down to 0, so cloud 0 ends up on top.
                for (int k = clouds.size() - 3; k >= 0; k--) {
                    // Catching inside the loop means one failing cloud does not keep the rest from
                    // drawing.
                    try {
                        paint.setAlpha(255);

                        if (cloudBitmaps[clouds.get(k).getId()] != null
                                && !cloudBitmaps[clouds.get(k).getId()]
                                        .isRecycled()) {
                            canvas.drawBitmap(
                                    cloudBitmaps[clouds.get(k).getId()],
                                    clouds.get(k).getLocation().x,
                                    clouds.get(k).getLocation().y, paint);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Adds one star, or enough to bring the group back up to 100 once it holds 99 or more
    static void updateStars(CloudView cloudView, List<Petal> starGroup) {
        synchronized (LOCK) {
            // The check runs under LOCK, so onDraw never walks a star list while this adds to it.
            if (starGroup.size() < 99) {
                cloudView.addStars(starGroup, 1);
            } else {
                // At 99 stars this adds 1; at 100 or more, 100 - size is zero or negative and the
                // addStars loop does not run.
                cloudView.addStars(starGroup, 100 - starGroup.size());
            }
        }
    }

    /**
     * Adds count stars. Java's % keeps the
     * sign of nextInt(), so each offset falls within plus or minus half the width and height
     * around the bounds centre. For example, width 200 gives x in left+1 to left+199. Zero-width
     * or zero-height bounds throw ArithmeticException.
     */
    final void addStars(List<Petal> starGroup, int count) {
        for (int i = 0; i < count; i++) {
            // A width or height of 1 also halves to 0 and throws, just like a zero size.
            Point point = new Point(
                    bounds.left + (bounds.width() >> 1)
                            + (random.nextInt() % (bounds.width() >> 1)),
                    bounds.top + (bounds.height() >> 1)
                            + (random.nextInt() % (bounds.height() >> 1)));
            // random.nextInt(2) yields 0 or 1, the only two indices starBitmaps has.
            starGroup.add(new Petal(random.nextInt(2), point, ThemeUtils.dpToPx(1.8f)));
        }
    }

    static void removeStar(List<Petal> starGroup, int index) {
        // The index must be within the list, since get throws for an out-of-range index;
        // remove(int) then shifts later stars down by one.
        if (starGroup != null && starGroup.get(index) != null) {
            starGroup.remove(index);
        }
    }

}
