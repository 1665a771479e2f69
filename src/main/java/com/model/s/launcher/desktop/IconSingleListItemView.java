/*
 * Shows a row of icon slots whose bitmaps are loaded off the main thread from another installed
 * package's resources. The constructor inflates the row layout and picks a drawable density.
 * bind() fills the slots with a placeholder and starts an ImageLoaderTask. The task resolves each
 * name as a resource id in that package and caches bitmaps weakly in a map shared by all tasks of
 * this view. When it finishes, each bitmap goes into the slot with the same index, and a new id
 * cancels the previous task.
 */
package com.model.s.launcher.desktop;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.model.s.launcher.Utilities;
import com.model.s10.launcher.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class IconSingleListItemView extends LinearLayout{
    
    private  int mResourceLayoutId =  R.layout.icon_single_list_item_view;
    private int mColumnNum = 5;
    /**
     * Cache from icon name to bitmap, held weakly so bitmaps can be reclaimed; an entry holding
     * null marks a failed or cleared load and is reloaded on the next lookup.
     */
    private HashMap<String, WeakReference<Bitmap>> mBitmapList =new HashMap<String, WeakReference<Bitmap>>();
    /**
     * While true, loadIcons blocks its worker thread on mPauseWorkLock until the flag is cleared
     * or the task is cancelled.
     */
    protected boolean mPauseWork = false;
    private final Object mPauseWorkLock = new Object();
    private LinearLayout mLayout;
    private ImageLoaderTask mTask;
    private Resources mResources;
    private Context mContext;
    private int mIconDpi;
    
    public IconSingleListItemView(Context context) {
        this(context, null);
    }
    
    
    public IconSingleListItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public IconSingleListItemView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        mContext = context;
        TypedArray a = mContext.obtainStyledAttributes(attrs,
                com.model.s.launcher.R.styleable.IconSingleListItemView, defStyle, 0);
        // Styled attribute index 1 can override the inflated layout and index 0 the column count;
        // both keep their defaults when absent.
        mResourceLayoutId = a.getResourceId(1,mResourceLayoutId);
        mColumnNum = a.getInt(0, mColumnNum);
        a.recycle();
        LayoutInflater vi = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        vi.inflate(mResourceLayoutId, this);
        // The inflated layout's first child is the row whose FrameLayout children each hold the
        // ImageView that bind fills.
        mLayout = (LinearLayout)getChildAt(0);
        
        Context ctx = mContext;
     // 获取屏幕的Dpi，大屏设备上提高一档
        int screenDPI = ctx.getResources().getDisplayMetrics().densityDpi;

        ctx.getResources();

        Resources resources = ctx.getResources();
        int widthPixels = resources.getDisplayMetrics().widthPixels;
        int heightPixels = resources.getDisplayMetrics().heightPixels;
        // On devices whose shortest side is at least 600dp, icons are fetched one density bucket
        // higher: 120 becomes 160, 160 becomes 240, 213 and 240 become 320, 320 becomes 480, 480
        // becomes 640, and any other value is scaled by 1.5 and rounded, e.g. 400 becomes 600.
        if (((int) (((float) (widthPixels < heightPixels ? widthPixels : heightPixels)) / resources.getDisplayMetrics().density)) >= 600) {
            if (screenDPI == 120) {
                screenDPI = 160;
            } else if (screenDPI != 160) {
                if (screenDPI != 213) {
                    if (screenDPI != 240) {
                        if (screenDPI != 320) {
                            if (screenDPI != 480) {
                                screenDPI = (int) ((((float) screenDPI) * 1.5f) + 0.5f);
                            } else {
                                screenDPI = 640;
                            }
                        } else {
                            screenDPI = 480;
                        }
                    } else {
                        screenDPI = 320;
                    }
                } else {
                    screenDPI = 320;
                }
            } else {
                screenDPI = 240;
            }
        }
        mIconDpi = screenDPI;
    }
    
    
    // 绑定数据
    public final void bind(int id, ArrayList<String> nameList, String themePkgName,
            OnClickListener listener) {
        // Binding again with the id of the last started task does nothing, so its loaded or
        // loading icons stay; a different id cancels that task first.
        boolean needBindData = true;
        if (mTask != null) {
            if (id != mTask.mId) {
                mTask.cancel(true);
            } else {
                needBindData = false;
            }
        }
        if (needBindData) {
            int n = mLayout.getChildCount();
            // With more names than child slots nothing is changed and no new task starts.
            if (n < nameList.size()) {
                return;
            }
            ArrayList<WeakReference<ImageView>> viewList = new ArrayList<WeakReference<ImageView>>(n);
            for (int i = 0; i < n; i++) {
                View view = mLayout.getChildAt(i);
                if (view instanceof FrameLayout) {
                    ImageView imageView = (ImageView) ((FrameLayout)view).getChildAt(0);
                    // Slots with a name get the listener and a placeholder until the task
                    // finishes; slots past the name list are cleared.
                    if(i< nameList.size()){
                        imageView.setOnClickListener(listener);
                        imageView.setImageResource(R.drawable.ic_iconpack_preload);
                    }else{
                        imageView.setImageBitmap(null);
                    }
                    // Only FrameLayout children are collected, so indices in viewList match name
                    // indices when every child is a FrameLayout.
                    viewList.add(new WeakReference<ImageView>(imageView));
                }
            }
            mTask = new ImageLoaderTask(id, nameList, viewList, themePkgName );
            mTask.execute();
        }
    }
    
    /**
     * 加载数据
     */
    final class ImageLoaderTask extends  AsyncTask<String, Void, Object>{
        ArrayList<String> drawableNameList;
        ArrayList<WeakReference<ImageView>> mViewList;
        String mThemePkgName;
        int mId;
        public ImageLoaderTask(int id, ArrayList<String> fileNames, ArrayList<WeakReference<ImageView>> viewList, String themePkgName) {
            mId = id;
            mViewList=viewList;
            drawableNameList = fileNames;
            mThemePkgName = themePkgName;
            
            // The theme package's Resources are looked up only while the outer field is null, so
            // later tasks reuse them; if the package is not found the field stays null and every
            // icon load returns null.
            if(mResources==null){
                PackageManager pm = mContext.getPackageManager();
                try {
                    mResources =  pm.getResourcesForApplication(mThemePkgName);
                } catch (PackageManager.NameNotFoundException e) {
                }
            }
        }
        private HashMap<String, Bitmap> loadIcons(){
           // Waits here on the worker thread while work is paused; cancelling the task ends the
           // wait once the lock is notified.
           synchronized (mPauseWorkLock) {
                while (mPauseWork && !isCancelled()) {
                    try {
                        mPauseWorkLock.wait();
                    } catch (InterruptedException e) {
                    }
                }
            }
            if (drawableNameList == null || isCancelled()) {
                return null;
            }
            HashMap<String, Bitmap> newIcons = new HashMap<String, Bitmap>(drawableNameList.size());
            for (int i = 0, n = drawableNameList.size(); i < n; i++) {
                String name = drawableNameList.get(i);
                Bitmap newIcon = null;
                // A missing entry loads and caches the bitmap; a reference that was cleared, holds
                // null, or points to a recycled bitmap is reloaded.
                if(mBitmapList.get(name)==null){
                    newIcon =  getOtherThemeIcon(name);
                    if (newIcon == null || newIcon.isRecycled()) {
                        mBitmapList.put(name, new WeakReference<Bitmap>(null));
                        // Any single load failure records a null reference and abandons the whole
                        // batch, so onPostExecute receives null and every slot keeps its
                        // placeholder.
                        return null;
                    }
                    mBitmapList.put(name, new WeakReference<Bitmap>(newIcon));
                }else{
                    WeakReference<Bitmap> weakReference = mBitmapList.get(name) ;
                    if(weakReference!=null){
                        newIcon = weakReference.get();
                        if (newIcon == null || newIcon.isRecycled()) {
                            newIcon =  getOtherThemeIcon(name);
                            if (newIcon == null || newIcon.isRecycled()) {
                                mBitmapList.put(name, new WeakReference<Bitmap>(null));
                                return null;
                            }
                            mBitmapList.put(name, new WeakReference<Bitmap>(newIcon));
                        }
                    }else{
                        return null;
                    }
                }
                newIcons.put(name, newIcon);
            }
            return newIcons;
        }
        
        /**
         * Start from Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1, resource getDrawableForDensity
         * was added.
         */
        private Drawable getFullResIcon(Resources resources, int iconId) {
            Drawable d = null;
            try {
                int density = mIconDpi;
                
                
                // getDrawableForDensity exists from API 15, where the raised mIconDpi selects the
                // density; older versions use the default density, and a missing id yields null.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    d =  resources.getDrawableForDensity(iconId, density);
                } else {
                    d = resources.getDrawable(iconId);
                }
            } catch (Resources.NotFoundException e) {}
            return d;
        }
        private Bitmap getOtherThemeIcon(String name) {
            try {
                if (mResources != null) {
                    if (name == null) {
                        return null;
                    }
                    mContext.getResources().getDimension(R.dimen.app_icon_size);
                    // Names are decimal resource ids within the theme package; zero, a non-numeric
                    // name, or any Exception or Error while decoding leads to null.
                    int resourceId = Integer.parseInt(name);
                    if (resourceId != 0) {
                        Drawable drawable = getFullResIcon(mResources, resourceId);
                        Bitmap icon = Utilities.createIconBitmap(drawable, mContext);
                       
                        return icon;
                    }
                }
            } catch (Exception e) {
            } catch (Error e) {}
            return  null;
        }
        @Override
        protected Object doInBackground(String... params) {
            return loadIcons();
        }

        @Override
        protected void onPostExecute(Object result) {
            @SuppressWarnings("unchecked")
            HashMap<String, Bitmap> newIcons = (HashMap<String, Bitmap>) result;

            // A cancelled task drops its result, so a superseded bind never overwrites the slots
            // of a newer one.
            if (isCancelled()) {
                newIcons = null;
            }
            if (newIcons != null && mViewList != null) {
                for (int i = 0, n = mViewList.size(); i < n; i++) {
                    WeakReference<ImageView> weakRef = mViewList.get(i);
                    if (weakRef == null || weakRef.get() == null) {
                        continue;
                    }
                    ImageView iconView = weakRef.get();
                    Bitmap bitmap = null;
                    // Slots past the name list or without a bitmap are disabled, lose their click
                    // listener and are cleared; the others show the bitmap and are enabled.
                    if(i<drawableNameList.size())
                    bitmap= newIcons.get(drawableNameList.get(i));
                    if (iconView == null || bitmap == null ) {
                        iconView.setEnabled(false);
                        iconView.setOnClickListener(null);
                        iconView.setImageBitmap(null);
                       
                    } else {
                        iconView.setImageBitmap(bitmap);
                        iconView.setEnabled(true);
                    }
                }
            }
            super.onPostExecute(newIcons);
        }
    }
}
