/*
 * Static file helpers: writing an image from a Bitmap or a raw stream, decoding an image from a
 * path, finding or creating files under the app's external files directory with internal storage
 * as fallback, MD5 hashing, byte-count formatting and file copying. Most failures are logged and
 * turned into a null, false or silent return. Only the external-file lookups let an IOException
 * reach the caller.
 */
package com.cyrevik.tapwater.manager.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.util.Objects;

import org.apache.commons.codec.binary.Hex;

public class FileUtils {

    private static final String TAG = "tw_FileUtils";

    public static void saveImage(String path, Bitmap bitmap) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(path);
            // Encodes as JPEG at quality 90 whatever extension the path has.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            Log.d(TAG, "saveImage: finish,path=" + path);
        } catch (Exception e) {
            Log.e(TAG, "saveImage: failed,path:" + path, e);
        } finally {
            // fos stays null when the FileOutputStream constructor threw, so close is guarded.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Copies the stream to path in 10 KB chunks; the input stream is never closed here, so the
     * caller keeps ownership of it.
     */
    public static void saveImage(String path, InputStream is) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(path);
            int len;
            byte[] buf = new byte[10 * 1024];
            // read returns -1 at end of stream, which ends the loop.
            while ((len = is.read(buf)) > 0) {
                fos.write(buf, 0, len);
            }
            fos.flush();
            // The second close in finally has no effect, because closing an already closed stream
            // does nothing.
            fos.close();
            Log.d(TAG, "saveImage: finish,path=" + path);
        } catch (Exception e) {
            Log.e(TAG, "saveImage: failed,path:" + path, e);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns null when the file cannot be opened; decodeStream also returns null for data it
     * cannot decode.
     */
    public static Bitmap openImage(String path) {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(path);
            // The finally block still closes fis after the decoded bitmap is obtained and before
            // it is returned.
            return BitmapFactory.decodeStream(fis);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * The directory is created if missing, but an absent file gives null rather than being
     * created.
     */
    public static File getExternalStoreFileIfExist(Context context,String dir,String file) throws IOException{
        return getExternalStoreFile(context, dir, file, false);
    }

    /**
     * An absent file is created empty; an IOException from creating it reaches the caller.
     */
    public static File getExternalStoreFileNoExistAutoCreate(Context context,String dir,String file) throws IOException{
        return getExternalStoreFile(context, dir, file, true);
    }

    private static File getExternalStoreFile(Context context,String dir,String file,boolean autoCreateFile) throws IOException{
        String pdir = getExternalStorePath(context,dir);
        File storeDir = new File(pdir);
        // The mkdirs result is only logged, not acted on.
        if (!storeDir.exists()) {
            boolean made = storeDir.mkdirs();
            Log.i(TAG,"getExternalStorePath: mkdirs="+made+",dir:"+pdir);
        }
        // Example: dir "photos" and file "a.jpg" give <files dir>/photos/a.jpg.
        String pfile = pdir + File.separator + file;
        File storeFile = new File(pfile);
        if (!storeFile.exists()){
            if (autoCreateFile){
                boolean created = storeFile.createNewFile();
                Log.i(TAG,"getExternalStorePath: createNewFile="+created+",file="+pfile);
            }else {
                storeFile = null;
            }
        }
        return storeFile;
    }

    /**
     * 注意无法获取到时默认的路径
     * context.getFilesDir().getAbsolutePath()
     */
    public static String getExternalStorePath(Context context,String dir){
        // getExternalFilesDir returns null when shared storage is unavailable; the internal files
        // directory is then used instead.
        File externalFilesDir = context.getExternalFilesDir(null);
        File useDir = externalFilesDir;
        if (externalFilesDir == null) {
            useDir = context.getFilesDir();
        }
        // Only builds the path; the dir folder itself is created in getExternalStoreFile.
        return useDir.getAbsolutePath()+File.separator+dir;
    }

    /**
     * Streams the file through MD5 in 8 KB chunks and returns 32 lowercase hex characters, or null
     * on any failure such as a missing file.
     */
    public static String getMd5(File file) {
        try (FileInputStream fileInputStream = new FileInputStream(file)) {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int length;
            while ((length = fileInputStream.read(buffer)) != -1) {
                md5.update(buffer, 0, length);
            }
            return new String(Hex.encodeHex(md5.digest()));
        } catch (Exception e) {
            Log.e(TAG, "getMd5: failed", e);
        }
        return null;
    }

    public static final String K = "K";
    public static final String M = "M";
    public static final String G = "G";
    public static final String B = "B";
    /**
     * Binary units: M_SIZE is 1,048,576 and G_SIZE is 1,073,741,824, both still within int range.
     */
    public static final Integer K_SIZE = 1024;
    public static final Integer M_SIZE = K_SIZE * 1024;
    public static final Integer G_SIZE = M_SIZE * 1024;
    /**
     * 格式化文件大小
     *
     * @param size 文件大小（字节）
     * @return 格式化后文件大小
     */
    public static String formatFileSize(Long size) {
        // Null gives an empty string, and zero gives "0B", the only result without two decimals.
        if (Objects.isNull(size)) {
          return "";
        }
        if (size == 0L) {
          return "0" + B;
        }
        // Each branch divides by the largest unit not above size, so the number shown is always at
        // least 1. Example: 1536 is not under K_SIZE but is under M_SIZE, so 1536/1024 = 1.5
        // prints as "1.50K"; 512 prints as "512.00B".
        DecimalFormat numberFormat = new DecimalFormat("#.00");
        //b<k
        if (size < K_SIZE) {
          return numberFormat.format((double) (size)) + B;
        }
        //k<m
        if (size < M_SIZE) {
          return numberFormat.format((double) (size) / K_SIZE) + K;
        }
        //m<g
        if (size < G_SIZE) {
          return numberFormat.format((double) (size) / M_SIZE) + M;
        }
        // Every size of a gigabyte or more stays in G, e.g. 2,147,483,648 bytes gives "2.00G".
        return numberFormat.format((double) (size) / G_SIZE) + G;
      }
    /**
     * Overwrites dstFile in 8 KB chunks, and try-with-resources closes both streams. Any
     * IOException gives false and can leave dstFile partly written.
     */
    public static boolean copyFile(String srcFile,String dstFile){
        try (FileInputStream fis = new FileInputStream(srcFile);
             FileOutputStream fos = new FileOutputStream(dstFile)){
                byte[] in = new byte[8*1024];
                int length;
                while ((length = fis.read(in)) != -1){
                    fos.write(in,0,length);
                }
                return true;
        } catch (IOException e) {
            Log.e(TAG,"copyFile: failed",e);
            return false;
        }
    }
}
