/*
 * Static helpers that decode, scale, download, save and mask Android bitmaps. Resource decoding
 * goes through decodeAndClose. When a decode or a view's resource setter hits OutOfMemoryError,
 * the code retries through decodeResourceLowMemory, which first asks the app to release memory and
 * then decodes as RGB_565. scaleUniform and scaleXY recycle their input when they return a new
 * bitmap, so callers must stop using the original. Both downloaders use one HttpURLConnection with
 * 10-second timeouts and decode the body only on HTTP 200.
 */
package com.lib.common.tool;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.lib.cache.DefaultImageLoader;
import com.pp.assistant.PPApplication;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public final class BitmapUtil {

    /**
     * Decodes at default quality and, on OutOfMemoryError, retries once through the low-memory
     * path, giving null if that also fails. A missing resource id is replaced by a fixed framework
     * drawable id, decoded with the low-memory options.
     */
    public static Bitmap decodeResource(int resId) {
        
        Bitmap bitmap = null;
        try {
            bitmap = decodeAndClose(PPApplication.getAppContext().getResources().openRawResource(resId), null);
        }
        catch (OutOfMemoryError e) {
            try {
                PPApplication.getAppContext();
                bitmap = decodeResourceLowMemory(resId);
            }
            catch (OutOfMemoryError e1) {
            }
        }
        catch (Resources.NotFoundException e) {
            PPApplication.getAppContext();
            // fall back to a framework drawable
            bitmap = decodeResourceLowMemory(17301651);
        }

        return bitmap;
    }

    /**
     * Scales both axes by ratio with filtering, so a 200x100 bitmap at 0.5 becomes 100x50. On
     * OutOfMemoryError the untouched input is returned, so the caller always gets a usable bitmap
     * back.
     */
    public static Bitmap scaleUniform(Bitmap origin, float ratio) {
        Matrix matrix = new Matrix();
        matrix.postScale(ratio, ratio);
        Bitmap newBM = null;
        try {
            newBM = Bitmap.createBitmap(origin, 0, 0, origin.getWidth(),
                    origin.getHeight(), matrix, true);
            // createBitmap can return the source instance itself, and recycling it here would
            // destroy the result.
            if (newBM == origin) {
                return newBM;
            }
            origin.recycle();
        } catch (OutOfMemoryError err) {
            return origin;
        }
        return newBM;
    }

    /**
     * Same recycling and out-of-memory rules as scaleUniform, but the two factors may differ:
     * 200x100 with 0.5 and 2 gives 100x200.
     */
    public static Bitmap scaleXY(Bitmap origin, float wRatio, float hRatio) {
        Matrix matrix = new Matrix();
        matrix.postScale(wRatio, hRatio);
        Bitmap newBM = null;
        try {
            newBM = Bitmap.createBitmap(origin, 0, 0, origin.getWidth(),
                    origin.getHeight(), matrix, true);
            if (newBM == origin) {
                return newBM;
            }
            origin.recycle();
        } catch (OutOfMemoryError err) {
            return origin;
        }
        return newBM;
    }
    
    /**
     * Shrinks to targetH while keeping the aspect ratio: for 400x200 and targetH 100, width/height
     * is 2.0, so the result is 200x100. A bitmap no taller than targetH, or a targetH of zero or
     * less, comes back as the same instance. Null or recycled input, or any Throwable, gives null.
     * The input is not recycled.
     */
    public static Bitmap scaleToHeight(Bitmap bitmap, int targetH){
        Bitmap thumbnail = null;
    	if(null == bitmap || bitmap.isRecycled()){
    		return thumbnail;
    	}
        try{
        	final float width = bitmap.getWidth();
    		final float height = bitmap.getHeight();
    		if(width > 0 || height > targetH ){
    			float scaledW = width / height;
    			if (targetH > 0 && height > targetH) {
    				return Bitmap.createScaledBitmap(bitmap, (int) (scaledW * targetH),
    						targetH, true);
    			}
    			return bitmap;
    		}
        	
        }catch (Throwable e) {
        }
        return thumbnail;
    }

     /**
      * Matches the shorter side to its requested size and derives the longer side, ignoring the
      * other argument. Portrait 100x200 with newWidth 50 gives 50x100, and landscape 200x100 with
      * newHeight 50 gives 100x50. Square input uses newHeight. Scaling is unfiltered and the input
      * is kept.
      */
     public static synchronized Bitmap scaleToFit(Bitmap origin, int newWidth, int newHeight){
          Bitmap result = null;
          if (origin == null || origin.isRecycled()) {
              return result;
          }

          int width = origin.getWidth();
          int height = origin.getHeight();

          if (width < height) {
              newHeight = (int) (((float) newWidth / width) * height);
          } else {
              newWidth = (int) (((float) newHeight / height) * width);
          }

          result = Bitmap.createScaledBitmap(origin, newWidth, newHeight, false);
          
          return result;
      }

    /**
     * Decodes as RGB_565, which halves memory against ARGB_8888 but drops alpha. A malformed URL,
     * a non-200 status, an undecodable body or any exception gives null. The finally block
     * disconnects whenever a connection was opened.
     */
    public static Bitmap downloadBitmap(String urlString)
    {
        URL url;
        try
        {
            url = new URL(urlString);
        }
        catch (MalformedURLException e)
        {
            return null;
        }
        
        HttpURLConnection connection = null;
        try
        {
            connection = (HttpURLConnection)url.openConnection();
            
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            Bitmap result = null;
            
            for (int i = 0; i < 2; i++) {
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    result = BitmapFactory.decodeStream(new BufferedInputStream(connection.getInputStream()),
                            null, options);
                    break;
                }
            }
            return result;
        }
        catch (Exception e)
        {
            return null;
        }
        finally
        {
            if (connection != null)
            {
                connection.disconnect();
            }
        }
    }

    /**
     * Subsampled decode of an image file. A 4000x3000 file with width 1000 gets inSampleSize
     * 4000/1000 = 4, decoding at about 1000x750. Only the longer side counts, so square images
     * keep a sample size of 1.
     */
    public static Bitmap decodeSampledFile(String path, int width, int height)
    {
        Bitmap bitmap = null;
        try {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            // This flag must be cleared, or the second decode would again fill in only the bounds
            // and return no bitmap.
            options.inJustDecodeBounds = false;

            // Calculate inSampleSize
            int outWidth = options.outWidth;
            int outHeight = options.outHeight;
            int inSampleSize = 1;
            if (outWidth > outHeight && outWidth > width)
            {
                inSampleSize = options.outWidth / width;
            }
            else if (outWidth < outHeight && outHeight > height)
            {
                inSampleSize = options.outHeight / height;
            }

            // inSampleSize not 0
            options.inSampleSize = inSampleSize > 0 ? inSampleSize : 1;

            bitmap = BitmapFactory.decodeFile(path, options);
        }
        catch (OutOfMemoryError e) {
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * Saves at quality 100, replacing any existing file. That file is deleted before the bitmap is
     * checked, so a null or recycled bitmap still removes it and returns false. If writing throws,
     * the partial file is deleted.
     */
    public static boolean saveBitmap(Bitmap bitmap, Bitmap.CompressFormat format, String filePath)
    {
        File file = new File(filePath);
        if (file.exists())
        {
            if (!file.delete())
            {
                return false;
            }
        }

        if (bitmap == null || bitmap.isRecycled())
        {
            return false;
        }

        FileOutputStream outStream = null;
        try {
            // 创建缺失的目录.
            file.getParentFile().mkdirs();
            file.createNewFile();

            outStream = new FileOutputStream(file);
            bitmap.compress(format, 100, outStream);
            outStream.flush();
            return true;
        }
        catch (Exception e) {
            file.delete();
            return false;
        }
        finally {
            if (outStream != null) {
                try {
                    outStream.close();
                }
                catch (Exception e) {
                }
            }
        }
    }

    /**
     * If the normal setter runs out of memory, the resource is decoded through the low-memory path
     * and wrapped in a BitmapDrawable. Returns false only when the retry also fails.
     */
    public static boolean setBackgroundResourceSafe(View view, int resid) {
        PPApplication.getAppContext();
        boolean noMem = false;
        try {
            view.setBackgroundResource(resid);
        }
        catch (OutOfMemoryError e) {
            noMem = true;
        }

        if (noMem) {
            try
            {
                view.setBackgroundDrawable(new BitmapDrawable(decodeResourceLowMemory(resid)));
            }
            catch (OutOfMemoryError e)
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Same two-step approach for an ImageView: the normal setter first, then a low-memory RGB_565
     * bitmap.
     */
    public static boolean setImageResourceSafe(ImageView view, int resid) {
        PPApplication.getAppContext();
        boolean noMem = false;
        try {
            view.setImageResource(resid);
        }
        catch (OutOfMemoryError e) {
            noMem = true;
        }

        if (noMem) {
            try
            {
                view.setImageBitmap(decodeResourceLowMemory(resid));
            }
            catch (OutOfMemoryError e)
            {
                return false;
            }
        }
        return true;
    }

    /**
     * PNG is lossless, so the quality of 100 has no effect. Null input gives null.
     */
    public static byte[] toPngBytes(Bitmap bitmap){

        if(null==bitmap){
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }
    
    /**
     * Repeats downloadBitmap and then copies the result into an immutable ARGB_8888 bitmap. Alpha
     * dropped by the RGB_565 decode is not restored.
     */
    public static Bitmap downloadArgbBitmap(String urlString)
    {
        URL url;
        try
        {
            url = new URL(urlString);
        }
        catch (MalformedURLException e)
        {
            return null;
        }
        
        HttpURLConnection connection = null;
        try
        {
            connection = (HttpURLConnection)url.openConnection();
            
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            Bitmap result = null;
            
            for (int i = 0; i < 2; i++) {
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    result = BitmapFactory.decodeStream(new BufferedInputStream(connection.getInputStream()),
                            null, options);
                    break;
                }
            }
            if(null != result){
                result = result.copy(Bitmap.Config.ARGB_8888, false);
            }
            return result;
        }
        catch (Exception e)
        {
            return null;
        }
        finally
        {
            if (connection != null)
            {
                connection.disconnect();
            }
        }
    }

    /**
     * A failed decode yields null rather than an empty drawable.
     */
    public static Drawable loadDrawable(int resId){
        Bitmap bitmap = decodeResource(resId);
        return toDrawable(bitmap);
    }
    
    public static Drawable toDrawable(Bitmap bitmap){
        Drawable d = null;
        if(null == bitmap){
            return d;
        };
        d = new BitmapDrawable(bitmap);
        return d;
    }

    /**
     * From KitKat on it reports the allocation size, which can exceed the pixel bytes when a
     * reused bitmap holds a larger buffer. Null gives 0.
     */
    @SuppressLint("NewApi")
    public static int byteSize(Bitmap bitmap){
        int byteCount = 0;
        if(null == bitmap){
            return byteCount;
        }
        if (SdkVersion.isKitKatOrLater()) {
            byteCount = bitmap.getAllocationByteCount();
        }else{
            byteCount = bitmap.getByteCount();
        }
        return byteCount;
    }

    /**
     * Calls DefaultImageLoader.clearMemoryCache and schedules a trim, then decodes as RGB_565. It
     * also sets the purgeable and input-shareable flags so the system may reclaim pixel memory.
     * Those two flags are turned off only on release 4.4.2 at the KitKat API level.
     */
    private static Bitmap decodeResourceLowMemory(int resId){

        DefaultImageLoader.clearMemoryCache();

        PPApplication.getInstance().scheduleTrim(-3L);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        if ("4.4.2".equals(android.os.Build.VERSION.RELEASE) && android.os.Build.VERSION_CODES.KITKAT == android.os.Build.VERSION.SDK_INT) {
            options.inPurgeable = false;
            options.inInputShareable = false;
        }
        else {
            options.inPurgeable = true;
            options.inInputShareable = true;
        }

        return decodeAndClose(PPApplication.getAppContext().getResources().openRawResource(resId),
                options);
    }

    /**
     * Null options mean defaults. The stream is closed even when decoding throws, and close
     * failures are ignored.
     */
    private static Bitmap decodeAndClose(InputStream in, BitmapFactory.Options options) {
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            try {
                in.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Draws an oval filling the bounds, then the bitmap with SRC_IN, so only pixels inside the
     * oval survive on the transparent ARGB_8888 canvas. Unlike toCircleBitmap, the paint is not
     * anti-aliased. Null input, or OutOfMemoryError while allocating, gives null.
     */
    public static Bitmap toOvalBitmap(Bitmap bitmap) {
        Bitmap result = null;
        if (bitmap != null) {
            try {

                result = Bitmap.createBitmap(bitmap.getWidth(), bitmap
                        .getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(result);

                Paint paint = new Paint();
                Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap
                        .getHeight());
                RectF rectF = new RectF(rect);
                canvas.drawOval(rectF, paint);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                canvas.drawBitmap(bitmap, rect, rectF, paint);
            } catch (OutOfMemoryError e) {

            }
        }
        return result;
    }

    /**
     * Centred circular crop: a 100x80 bitmap gets radius min(40, 50) - 1 = 39, centred at (50,
     * 40). Allocation tries ARGB_8888 first, then schedules a trim and tries ARGB_4444, returning
     * null if both fail.
     */
    public static Bitmap toCircleBitmap(Bitmap bitmap) {
        Bitmap result = null;
        if (bitmap != null) {

            int weight = bitmap.getWidth();
            int height = bitmap.getHeight();

            Paint paint = new Paint();
            try {
                result = Bitmap.createBitmap(weight, height,
                        Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError e) {
                try {
                    PPApplication.getInstance().scheduleTrim(-3L);
                    result = Bitmap.createBitmap(weight, height,
                            Bitmap.Config.ARGB_4444);
                } catch (OutOfMemoryError e1) {
                    return result;
                }
            }

            Canvas canvas = new Canvas(result);

            Rect rect = new Rect(0, 0, weight, height);
            RectF rectF = new RectF(rect);

            paint.setAntiAlias(true);
            float radius = Math.min(rectF.height() / 2, rectF.width() / 2) - 1;
            canvas.drawCircle((float) (weight / 2), (float) (height / 2),
                    radius, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, rect, rectF, paint);
        }
        return result;
    }

}
