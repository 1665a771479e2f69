/*
 * Stores, per app component, the path of a custom icon in the "change_icon" SharedPreferences, and
 * writes and reads the icon bitmaps as files in a ".changeicon" folder under the app's base path.
 * Keys and file names are built from the package and class names in two forms: the current pkg_cls
 * and an older pkg:cls. getValue moves an old-form preference entry to the new key when it reads
 * one, and removeValue and the bitmap getters deal with either form. One shared instance is
 * created on the first getInstance call.
 */
package com.model.s.launcher.desktop;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.model.s.launcher.util.BitmapUtil;
import com.model.s.launcher.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public final class ChangeIconPreference {

    private SharedPreferences mPref;
    /**
     * Built from the Context of the first getInstance call; later calls reuse it whatever context
     * they pass.
     */
    private static ChangeIconPreference mSelf;
    private static final String PATH_IMAGE_SAVE = FileUtil.getBasePath()+"/.changeicon";

    private ChangeIconPreference(Context context) {
        mPref = context.getSharedPreferences("change_icon", Context.MODE_PRIVATE);
    }

    public static ChangeIconPreference getInstance(Context context) {
        if(mSelf==null) {
            mSelf = new ChangeIconPreference(context);
        }

        return mSelf;
    }

    public final String getValue(String pkg,String cls){
        // A value under the old key is moved to the new key and returned. Otherwise the new key is
        // read, and null means neither key is set.
        String s_old = mPref.getString(combineBmpNameOld(pkg,cls),null);
        if (s_old != null){
            mPref.edit().remove(combineBmpNameOld(pkg,cls)).commit();
            setValue(pkg,cls,s_old);
        }else {
            s_old = mPref.getString(combineBmpName(pkg,cls),null);
        }
        return s_old;
    }

    public final boolean setValue(String pkg,String cls,String iconFilePath){
        // pkg and cls must be non-null, since equals is called on both; an empty one stores
        // nothing and returns false.
        if (pkg.equals("")||cls.equals("")){
            return false;
        }
        return mPref.edit().putString(combineBmpName(pkg, cls), iconFilePath).commit();
    }

    public final boolean removeValue(String pkg,String cls){
        // The image file has the same name as the preference key. If a new-form file existed, it
        // is deleted and true is returned without touching the old-form entry; otherwise the old
        // key and file are tried. The result is true only if some file was deleted.
        mPref.edit().remove(combineBmpName(pkg,cls)).commit();
        File file = getImgSavePath(pkg,combineBmpName(pkg,cls));
        if (file.exists()) {
            file.delete();
            return true;
        }
        mPref.edit().remove(combineBmpNameOld(pkg,cls)).commit();
        File fileOld = getImgSavePath(pkg,combineBmpNameOld(pkg,cls));
        if (fileOld.exists()) {
            fileOld.delete();
            return true;
        }
        return false;
    }

    public static void saveBmp(Bitmap bitmap,String pkg , String cls){
        OutputStream outStream = null;
        try {
            // The file always uses the new-form name; a null bitmap still creates or empties the
            // file, and any exception is caught with the stream closed.
            outStream = new FileOutputStream(getImgSavePath(pkg, combineBmpName(pkg, cls)));
            if (bitmap != null) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
            }
            return;
        } catch (Exception e) {
            try {
                if (outStream != null) {
                    outStream.close();
                }
            } catch (Exception e1) {
            }
            return;
        } finally {
            try {
                if (outStream != null) {
                    outStream.close();
                }
            } catch (Exception e1) {
            }
        }
    }

    private static File getImgSavePath(String packageName,String name){
        // The folder is created on demand, and a null package gives a null File.
        if (packageName == null){
            return null;
        }
        File dir = new File(PATH_IMAGE_SAVE);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        return new File(dir, name);
    }

    // 避免一个包名下多个className出现问题
    public static Bitmap getBitmap(String pkg,String cls){

        // For pkg "a.b" and cls "a.b.Main" the file is .changeicon/a.b_a.b.Main.
        return BitmapUtil.getBitmap(getImgSavePath(pkg,combineBmpName(pkg,cls)).getAbsolutePath());
    }
    // 兼容旧的图片保存格式
    public static Bitmap getBitmapOld(String pkg,String cls){
        // Same folder, older name: .changeicon/a.b:a.b.Main.
        return BitmapUtil.getBitmap(getImgSavePath(pkg,combineBmpNameOld(pkg,cls)).getAbsolutePath());
    }

    private static String combineBmpName(String pkg,String cls){
        // With a null class both forms give just the package name, so they name the same key and
        // file.
        if (cls == null){
            return pkg;
        }else {
            return pkg+"_"+cls;
        }
    }

    private static String combineBmpNameOld(String pkg,String cls){
        if (cls == null){
            return pkg;
        }else {
            return pkg+":"+cls;
        }
    }
}
