/*
 * Runs the dialog that renames a launcher item and changes its icon, and then writes the result
 * into the launcher database, the icon preference store, the icon cache and every view that shows
 * the item. showEditIconDialog fills a reusable dialog, and tapping its icon opens
 * showSelectIconDialog, whose entries lead through changeIconResultFirst, changeIconResultSecond
 * or changeIconResult. Each of these ends in setItemBitmap, which shows the new bitmap and records
 * it in tempBmp and mIconChange. updateItemInfo later reads the icon back from mIconView, so it
 * relies on the edit dialog having been built for the same mItemInfo. The flags mIconChange,
 * mTextChange and isApplyInDrawer are shared state that survives across dialogs and decides which
 * stores are written.
 */
package com.model.s.launcher;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.model.s.launcher.Launcher.State;
import com.model.s.launcher.compat.UserHandleCompat;
import com.model.s.launcher.desktop.ChangeIconPreference;
import com.model.s.launcher.dialog.MaterialDialog;
import com.model.s.launcher.util.BitmapUtil;
import com.model.s.launcher.util.ComponentKey;
import com.model.s.launcher.util.IOUtil;
import com.model.s.launcher.util.Slog;
import com.model.s.launcher.util.WordLocaleUtils;
import com.model.search.AbbreviationGenerator;
import com.model.search.SearchDatabase;
import com.model.s10.launcher.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Holds the state of one edit session; the dialog is created once in the constructor and refilled
 * on each showEditIconDialog call.
 */
public final class EditItemInfo {
    Launcher mLauncher;
    /**
     * The view that was tapped; updateItemInfo only writes shortcut changes to the database when
     * this is a BubbleTextView.
     */
    View mView;
    ItemInfo mItemInfo;
    ImageView mIconView;
    LayoutInflater layoutInflater;
    MaterialDialog mMaterialDialog;
    private String tempFile;
    /**
     * Decides whether the drawer checkbox is hidden and whether icons are saved to the preference
     * store and the app list is refreshed.
     */
    private State mState = State.WORKSPACE;
    
    /**
     * Set by setItemBitmap whenever a non-null bitmap is accepted; with mTextChange it gates
     * whether updateItemInfo does anything at all.
     */
    boolean mIconChange;
    boolean mTextChange;
    /**
     * Mirrors the checkbox; when true it forces the title and icon writes and the app list refresh
     * even if nothing else changed.
     */
    boolean isApplyInDrawer;
    /**
     * Captures the typed title when the icon is tapped, so a reopened dialog shows the edited name
     * instead of the stored title.
     */
    String tempName;
    /**
     * The title text as it was when the edit dialog was last filled.
     */
    String mLastName;

    /**
     * Both crop flags are reset to false each time the icon source dialog opens, so a choice never
     * carries over to the next pick.
     */
    boolean isCropAsCircle = false;
    boolean isNoCrop = false;
    
    /**
     * The last accepted bitmap; showEditIconDialog reuses it to restore the icon on reopen and as
     * the folder icon when none is passed.
     */
    Bitmap tempBmp;
    private IconCache mIconCache;

    public EditItemInfo(Launcher launcher, View v, IconCache iconCache, State fromState) {
        mLauncher = launcher;
        mView = v;
        mState = fromState;
        layoutInflater = (LayoutInflater) mLauncher.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mIconCache = iconCache;
        mMaterialDialog = new MaterialDialog(mLauncher);
    }

    // restores the default icon, then refreshes shortly after
    static void restoreDefaultIcon(EditItemInfo info) {
        // Only shortcuts and folders get iconType 0 written; for any other type only the delayed
        // runnable is posted.
        ContentValues values = new ContentValues();
        ItemInfo itemInfo = info.mItemInfo;
        if (itemInfo instanceof ShortcutInfo) {
            ComponentName component = itemInfo.getIntent().getComponent();
            values.put("iconType", 0);
            LauncherModel.updateItemInDatabase(info.mLauncher, values, info.mItemInfo);
            String pkgName = "";
            String className;
            if (component != null) {
                pkgName = component.getPackageName();
                className = component.getClassName();
            } else {
                className = "";
            }
            // Shortcuts without a component still clear the preference entry, keyed by two empty
            // strings.
            ChangeIconPreference.getInstance(info.mLauncher).removeValue(pkgName, className);
        } else if (itemInfo instanceof FolderInfo) {
            values.put("iconType", 0);
            LauncherModel.updateItemInDatabase(info.mLauncher, values, info.mItemInfo);
        }
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, such as the main thread; the runnable fires about 200 ms later.
        new Handler().postDelayed(new EditItemInfoKillProcessRunnable(info), 200L);
    }

    /**
     * Returns true so a caller can set the flag and report the event as handled in one expression.
     */
    static boolean enableCropAsCircle(EditItemInfo info) {
        info.isCropAsCircle = true;
        return true;
    }

    /**
     * Drops the reference to the chosen bitmap and returns null so it can be used as a value.
     */
    static Bitmap clearTempBitmap(EditItemInfo info) {
        info.tempBmp = null;
        return null;
    }

    // re-indexes the search keywords of the item under its new title
    static void reindexSearchKeywords(EditItemInfo info, ItemInfo itemInfo, String title) {
        // Items that are neither shortcuts nor apps end up with a null package for both the delete
        // and the inserts.
        String pkgName;
        if (itemInfo instanceof ShortcutInfo) {
            pkgName = ItemInfo.getPackageName(((ShortcutInfo) itemInfo).intent);
        } else if (itemInfo instanceof AppInfo) {
            pkgName = ((AppInfo) itemInfo).componentName.getPackageName();
        } else {
            pkgName = null;
        }
        // Old entries for the package are deleted first so keywords derived from the previous
        // title do not remain searchable.
        SearchDatabase.getInstance(info.mLauncher).deleteByPackage(pkgName);
        String sortKey = WordLocaleUtils.getIntance().getSortKey(title).trim();
        // Each generated abbreviation becomes its own row sharing the same title, package and sort
        // key.
        ArrayList<String> keywords = AbbreviationGenerator.generateAbbreviations(sortKey);
        for (int i = 0; i < keywords.size(); i++) {
            SearchDatabase.getInstance(info.mLauncher).insertEntry(title, pkgName, keywords.get(i), sortKey);
        }
    }

    /**
     * A null bitmap, such as a failed decode, is ignored and leaves mIconChange and tempBmp
     * unchanged; only shortcuts, apps and folders accept a new icon.
     */
    private void setItemBitmap(Bitmap bmp) {
        if(bmp==null) {
            return;
        }
        if (mItemInfo instanceof ShortcutInfo || mItemInfo instanceof AppInfo
                || mItemInfo instanceof FolderInfo) {
            mIconView.setImageBitmap(bmp);
            mIconChange = true;
            tempBmp = bmp;
        }
    }
    
    /**
     * Stores the title for the app's package and class; the boolean from setValue, forced false
     * when both names are empty, gates the icon save.
     */
    private void updateApp(String pkgName, String className, String title){
        boolean getPack = ChangeIconPreference.getInstance(mLauncher).setValue(pkgName, className, title);
        if(pkgName.equals("") && className.equals("")){
            getPack = false;
        }
        ContentValues values = new ContentValues();
        // By Java precedence this reads (getPack && mIconChange) || isApplyInDrawer, so applying
        // in the drawer saves the icon even if it never changed.
        if (getPack && mIconChange || isApplyInDrawer) {
            BitmapDrawable drawable = (BitmapDrawable) mIconView.getDrawable();
            if (drawable != null) {
                Bitmap bm = drawable.getBitmap();
                // A mutable ARGB_8888 copy is saved so the stored bitmap does not share memory
                // with the one the dialog shows.
                bm = bm.copy(Bitmap.Config.ARGB_8888, true);
                
                ChangeIconPreference.saveBmp(bm, pkgName, className);
                // found ShortcutInfo instances and update into db iconType
                values.put("iconType", 0);
                
                // Every workspace view opened by the same intent gets iconType 0; a view whose tag
                // is not a ShortcutInfo throws on the cast and is silently skipped.
                if(mLauncher.mWorkspace!=null){
                    List<View> appsViewList = mLauncher.mWorkspace.getViewForIntent(mItemInfo.getIntent());
                    for(int i = 0;i<appsViewList.size();i++){
                        try{
                            ShortcutInfo itemInfo = (ShortcutInfo)appsViewList.get(i).getTag();
                            LauncherModel.updateItemInDatabase(mLauncher, values, itemInfo);
                        }catch(Exception e){
                        }
                    }
                }
            }
        }
    }

    /**
     * Decodes the whole array; undecodable data yields null, which setItemBitmap ignores.
     */
    public void changeIconResult(byte[] byteArray) {
        Bitmap roundBitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
        setItemBitmap(roundBitmap);
    }

    public void changeIconResultFirst(Uri dataUri) {
        FileOutputStream fos = null;
        // hh is the 12-hour field with no AM/PM marker, so 14:05:09 and 02:05:09 produce the same
        // time part of the file name.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-ddhh-mm-ss",
                Locale.SIMPLIFIED_CHINESE);
        String cropIconFilePath = Environment.getExternalStorageDirectory().getPath()
                + "/KKLauncher/.cropicon";
        tempFile = cropIconFilePath + "/" + "kklauncher_" + formatter.format(new Date())
                + ".png";
        // The crop folder is created if missing; the mkdirs result is not checked.
        File cropFile = new File(cropIconFilePath);
        if (!cropFile.exists()) {
            cropFile.mkdirs();
        }
        // The no-crop path decodes the picked image directly at icon size instead of launching the
        // crop activity.
        if(isNoCrop){
            Bitmap bitmap = null;
            try {
                int iconSize = (int) mLauncher.getResources().getDimension(R.dimen.app_icon_size);
                //获取图片的文件路径
                String imagePath = null;
                // The file path comes from the MediaStore DATA column when the query returns a row
                // that has that column, and otherwise from the URI path; a null URI leaves the
                // path null.
                if (dataUri != null) {  
                    String[] filePathColumn = { MediaStore.Images.Media.DATA }; 
                    Cursor cursor = mLauncher.getContentResolver().query(dataUri, filePathColumn, null, null, null); 
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst(); 
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]); 
                        if(columnIndex >= 0){
                            imagePath = cursor.getString(columnIndex); 
                        } else {
                            imagePath = dataUri.getPath();
                        }
                    } else {
                        imagePath = dataUri.getPath();
                    }
                }     
                // The image is decoded to fit app_icon_size in both dimensions and then resampled
                // for use as an icon.
                bitmap = BitmapUtil.getBitmap(imagePath, iconSize, iconSize);
                if (bitmap != null) {
                    bitmap = Utilities.resampleIconBitmap(bitmap, mLauncher);
                }
                // tempFile is opened even when decoding failed, in which case nothing is
                // compressed into it.
                fos = new FileOutputStream(tempFile);
                if (bitmap != null) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                }
                fos.flush();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                IOUtil.close(fos);
            }
            // Runs after the stream is closed; a null bitmap from a failed decode or write is
            // ignored.
            setItemBitmap(bitmap);
        } else {
            // Asks a crop activity for a 1:1 selection scaled to an icon-sized square PNG written
            // to tempFile; changeIconResultSecond reads that file when it is called with a null
            // URI.
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(dataUri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            int iconSize = (int) mLauncher.getResources().getDimension(R.dimen.app_icon_size);
            intent.putExtra("outputX", iconSize);
            intent.putExtra("outputY", iconSize);
            intent.putExtra("scale", true);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(tempFile)));
            intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
            if (mLauncher instanceof Launcher) {
                // The result comes back to the launcher under request code 15.
                Utilities.startActivityForResultSafely(mLauncher, intent, 15);
            }
        }
    }
    
    /**
     * With a URI the image is decoded from the URI's path at icon size and resampled; with no URI
     * the crop output in tempFile is read at its own size.
     */
    public void changeIconResultSecond(Uri dataUri){
        Bitmap bitmap = null;
        if(dataUri != null) {
            Slog.logdebug("change_icon", "change_icon_01");
            int iconSize = (int) mLauncher.getResources().getDimension(R.dimen.app_icon_size);
            bitmap = BitmapUtil.getBitmap(dataUri.getPath(), iconSize, iconSize);
            if(bitmap != null) {
                Slog.logdebug("change_icon", "change_icon_02");
                bitmap = Utilities.resampleIconBitmap(bitmap, mLauncher);
            } else {
                Slog.logdebug("change_icon", "change_icon_03");
            }
        } else {
            Slog.logdebug("change_icon", "change_icon_04");
            bitmap = BitmapUtil.getBitmap(tempFile);
        }
        if(null != bitmap) {
            // If rounding returns null nothing is set and no toast is shown, unlike a failed
            // decode.
            if (isCropAsCircle) {
                Bitmap circleBitmap = BitmapUtil.toRoundBitmap(bitmap);
                if (circleBitmap != null) {
                    setItemBitmap(circleBitmap);
                }
            } else {
                setItemBitmap(bitmap);
            }
        }else {
            Slog.logdebug("change_icon", "change_icon_05");
            // A duration of 0 equals Toast.LENGTH_SHORT.
            Toast.makeText(mLauncher, R.string.invalid_file, 0).show();
        }
    }
    
    /**
     * Rebuilds the dialog only if it is showing; folderIcon is passed as null, so a folder falls
     * back to tempBmp.
     */
    public void reShow() {
        if (mMaterialDialog != null && mMaterialDialog.isShowing()) {
            mMaterialDialog.dismiss();
            showEditIconDialog(mItemInfo, null);
        }
    }

    public void showEditIconDialog(ItemInfo itemInfo, Bitmap folderIcon) {
        // A folder needs an icon: without one passed in it uses tempBmp, and if that is missing or
        // recycled the dialog is not shown.
        if (itemInfo instanceof FolderInfo && folderIcon == null) {
            if (tempBmp == null || tempBmp.isRecycled()) {
                return;
            } else {
                folderIcon = tempBmp;
            }
        }

        mItemInfo = itemInfo;

        mMaterialDialog.setTitle(R.string.quickmenu_edit_dialog_title);

        ViewGroup contentView = (ViewGroup) layoutInflater.inflate(R.layout.edit_info_view,
                null);
        final EditText text = (EditText) contentView.findViewById(R.id.info_edit_text);
        final CheckBox checkbox = (CheckBox) contentView.findViewById(R.id.checkbox);
        // The apply-to-drawer checkbox is hidden when editing from the app list, for a folder with
        // an icon, for a shortcut with no component, or when itemType is 1 and a component exists.
        if (mState == State.APPS_CUSTOMIZE
                || (itemInfo instanceof FolderInfo && folderIcon != null)
                || (itemInfo instanceof ShortcutInfo && itemInfo.getIntent().getComponent() == null)
                || (mItemInfo.itemType == 1 && itemInfo
                        .getIntent().getComponent() != null)) {
            checkbox.setVisibility(View.GONE);
        }
        // Restores the previous checkbox state, since isApplyInDrawer outlives each dialog.
        checkbox.setChecked(isApplyInDrawer);
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                    boolean isChecked) {
                isApplyInDrawer = isChecked;
            }
        });
        mIconView = (ImageView) contentView.findViewById(R.id.info_icon);
        mIconView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The typed title is saved before the icon dialog opens, so it survives the
                // rebuild of this dialog.
                tempName = text.getText().toString();
                // added for cutting icon or selecting icon from others
                // icon packages.
                showSelectIconDialog();
            }
        });
        if (mItemInfo instanceof ShortcutInfo) {
            ShortcutInfo mShortcutInfo = (ShortcutInfo) mItemInfo;
            // A reopened dialog shows the pending icon and name only if an icon was accepted, the
            // bitmap is still usable and a name was captured; otherwise the stored title and icon
            // are shown.
            if (mIconChange && tempBmp != null && !tempBmp.isRecycled() && tempName != null) {
                text.setText(tempName);
                mIconView.setImageBitmap(tempBmp);
            } else {
                text.setText(mShortcutInfo.title);
                mIconView.setImageBitmap(mShortcutInfo.getIcon(mIconCache));
            }
        } else if (mItemInfo instanceof AppInfo) {
            AppInfo mAppInfo = (AppInfo) mItemInfo;
            if (mIconChange && tempBmp != null && !tempBmp.isRecycled() && tempName != null) {
                text.setText(tempName);
                mIconView.setImageBitmap(tempBmp);
            } else {
                text.setText(mAppInfo.title);
                mIconView.setImageBitmap(mAppInfo.iconBitmap);
            }
        } else if (mItemInfo instanceof FolderInfo) {
            FolderInfo mFolderInfo = (FolderInfo) mItemInfo;
            // A folder's icon view keeps its layout default when the bitmap is null or recycled,
            // while its title always comes from the FolderInfo.
            if (folderIcon != null && !folderIcon.isRecycled()) {
                mIconView.setImageBitmap(folderIcon);
            }
            text.setText(mFolderInfo.title);
        }
        // The confirm listener holds the title field, so the text is read when the button is
        // pressed, not now.
        mMaterialDialog.setNegativeButton(R.string.cancel, new EditItemInfoCancelClickListener(this));
        mMaterialDialog.setPositiveButton(R.string.confirm, new EditItemInfoConfirmClickListener(this, text));
        mMaterialDialog.setOnDismissListener(new EditItemInfoDialogDismissListener(this));
        // Read after the title field is filled, so it holds the title shown at open time.
        mLastName = text.getText().toString();
        mMaterialDialog.setContentView(contentView);
        mMaterialDialog.show();
    }

    /**
     * Builds a fresh list dialog each time; the index of each entry is the position the click
     * listener receives, so reordering entries changes which action a tap triggers.
     */
    public void showSelectIconDialog() {
        MaterialDialog dialog = new MaterialDialog(mLauncher);
        dialog.setTitle(R.string.select_other_launcher_icon);

        List<String> itemlist = new ArrayList<String>(3);
        itemlist.add(mLauncher.getString(R.string.reset_default));
        itemlist.add(mLauncher.getString(R.string.crop_picture_as_circle));
        itemlist.add(mLauncher.getString(R.string.crop_picture_as_square));
        itemlist.add(mLauncher.getString(R.string.crop_picture_no_crop));
        itemlist.add(mLauncher.getString(R.string.icon_packages));
        SelectIconAdapter mListAdapter = new SelectIconAdapter(mLauncher, itemlist);

        final ListView listView = new ListView(mLauncher);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        listView.setLayoutParams(lp);
        float scale = mLauncher.getResources().getDisplayMetrics().density;
        // Converts 8 dp to pixels with rounding; at density 2.0 this gives 8 * 2 + 0.5 = 16.5,
        // truncated to 16.
        int cm = (int) (8.0f * scale + 0.5f);
        listView.setPadding(0, cm, 0, cm);
        listView.setDividerHeight(0);
        listView.setAdapter(mListAdapter);

        dialog.setContentView(listView);

        isCropAsCircle = false;
        isNoCrop = false;
        listView.setOnItemClickListener(new EditItemInfoIconSourceItemClickListener(this, dialog));
        dialog.show();
    }

    /**
     * Relies on add_list_item having a TextView as its root view and draws every entry in black.
     */
    private final class SelectIconAdapter extends ArrayAdapter<String> {
        int mResId = R.layout.add_list_item;

        public SelectIconAdapter(Context context, List<String> objects) {
            super(context, R.layout.add_list_item, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = layoutInflater.inflate(mResId, null);
            }
            TextView textView = (TextView) view;

            if (textView != null) {
                String item = getItem(position);
                textView.setText(item);
            }
            textView.setTextColor(Color.BLACK);
            return view;
        }

    }

    /**
     * Does nothing unless the title or icon changed or apply-to-drawer is set; the icon is always
     * read back from mIconView.
     */
    public void updateItemInfo(String title) {
        if(mItemInfo == null){
            return;
        }
        if (mTextChange || mIconChange || isApplyInDrawer) {
            Bitmap mDrawingCache = null;
            if (mItemInfo instanceof ShortcutInfo) {
                if (mIconChange || isApplyInDrawer) {
                    ShortcutInfo si = (ShortcutInfo) mItemInfo;
                    BitmapDrawable drawable = (BitmapDrawable) mIconView.getDrawable();
                    mDrawingCache = drawable.getBitmap();
                    // A missing bitmap aborts the whole update, so a title change made in the same
                    // edit is not saved either.
                    if (mDrawingCache == null) {
                        return;
                    } else {
                        mDrawingCache = mDrawingCache.copy(Bitmap.Config.ARGB_8888,
                                true);
                    }
                    si.setIcon(mDrawingCache);
                }
                // Shortcut changes reach the database and preference store only when the tapped
                // view is a BubbleTextView.
                if (mView != null && mView instanceof BubbleTextView) {
                    mItemInfo.title = title;
                    ((BubbleTextView) mView).applyFromShortcutInfo(
                            (ShortcutInfo) mItemInfo, null);
                    String pkgName = ItemInfo.getPackageName(((ShortcutInfo) mItemInfo).intent);
                    String className = ((ShortcutInfo) mItemInfo).getClassName();
                    boolean getPack = ChangeIconPreference.getInstance(mLauncher).setValue(
                            pkgName, className, title);
                    // A shortcut with no package and class still counts as storable when its URI
                    // scheme or host equals this launcher's package, or its scheme is tel.
                    if (pkgName.equals("") && className.equals("")) {
                        boolean isLocal = false;
                        Uri uri = mItemInfo.getIntent().getData();
                        if (uri != null) {
                            String schemeuri = uri.getScheme();
                            String schemeHost = uri.getHost();
                            isLocal = TextUtils.equals(schemeuri, mLauncher.getPackageName())
                                    || TextUtils.equals(schemeHost, mLauncher.getPackageName())
                                    || TextUtils.equals(schemeuri, "tel") ? true : false;
                        }
                        if (isLocal) {
                            getPack = true;
                        }
                    }

                    ContentValues values = new ContentValues();
                    // The title is written only when it changed and the preference store accepted
                    // it, or when applying to the drawer.
                    if ((getPack && mTextChange) || isApplyInDrawer) {
                        values.put("title", title);
                    }

                    if ((getPack && mIconChange) || isApplyInDrawer) {
                        BitmapDrawable drawable = (BitmapDrawable) mIconView.getDrawable();
                        if (drawable != null) {
                            Bitmap bm = drawable.getBitmap();
                            bm = bm.copy(Bitmap.Config.ARGB_8888, true);
                            // The icon is saved to the preference store only when applying to the
                            // drawer or editing from the app list.
                            if (isApplyInDrawer
                                    || mState == State.APPS_CUSTOMIZE) {
                                ChangeIconPreference.saveBmp(bm, pkgName, className);
                            }
                            byte[] iconPic = ItemInfo.flattenBitmap(bm);
                            // When applying to the drawer, or when flattening fails, every
                            // matching workspace shortcut gets iconType 0; otherwise the PNG bytes
                            // are stored on this item alone with iconType 1.
                            if (isApplyInDrawer || iconPic == null) {
                                // found ShortcutInfo instances and update into
                                // db iconType
                                values.put("iconType", 0);
                                if(mLauncher.mWorkspace!=null){
                                    List<View> appsViewList = mLauncher.mWorkspace.getViewForIntent(mItemInfo.getIntent());
                                    for(int i = 0;i<appsViewList.size();i++){
                                        try{
                                            ShortcutInfo itemInfo = (ShortcutInfo)appsViewList.get(i).getTag();
                                            LauncherModel.updateItemInDatabase(mLauncher, values, itemInfo);
                                        }catch(Exception e){
                                        }
                                    }
                                }
                            } else {
                                values.put("iconType", 1);
                                values.put("icon", iconPic);
                            }
                        }
                    }
                    // Runs even when values is empty, for example when the preference store
                    // rejected the change.
                    LauncherModel.updateItemInDatabase(mLauncher, values, mItemInfo);
                    // An edited item stops being marked as an all-apps shortcut.
                    if (((BubbleTextView) mView).isAllAppsShortcut()) {
                        ((BubbleTextView) mView).setAllAppsShortcut(false, null);
                    }
                }
            } else if (mItemInfo instanceof AppInfo) {
                // An app only copies the icon here; the database and preference writes happen in
                // updateApp.
                if (mIconChange || isApplyInDrawer) {
                    BitmapDrawable drawable = (BitmapDrawable) mIconView.getDrawable();
                    mDrawingCache = drawable.getBitmap();
                    if (mDrawingCache == null) {
                        return;
                    }
                    mDrawingCache = mDrawingCache.copy(Bitmap.Config.ARGB_8888, true);
                }
                updateApp(((AppInfo) mItemInfo).componentName.getPackageName(), ((AppInfo) mItemInfo).componentName.getClassName(), title);
            }
            ComponentName name = mItemInfo.getIntent().getComponent();
            // The icon cache and every matching workspace view are reset for apps, and for
            // shortcuts only when applying to the drawer; mDrawingCache is null when only the
            // title changed.
            if ((isApplyInDrawer && mItemInfo instanceof ShortcutInfo)
                    || mItemInfo instanceof AppInfo) {
                mIconCache.resetComponentNameCache(new ComponentKey(name,
                        UserHandleCompat.myUserHandle()), mDrawingCache, title);
                // change deskicon
                if(mLauncher.mWorkspace!=null){
                    List<View> appsViewList = mLauncher.mWorkspace.getViewForIntent(mItemInfo.getIntent());
                    for(int i = 0;i<appsViewList.size();i++){
                        if(appsViewList.get(i)!=null&&(appsViewList.get(i) instanceof BubbleTextView))
                            ((BubbleTextView)appsViewList.get(i)).resetShortcutIconAndName(mDrawingCache, title);
                    }
                }
            }
            // The app list is rebuilt only when applying to the drawer or editing from it.
            if (isApplyInDrawer || mState == State.APPS_CUSTOMIZE) {
                // change all app list
                mLauncher.mAppsCustomizeContent.resetComponentNameAppInfo(name, mDrawingCache, title);
                mLauncher.mAppsCustomizeContent.refreshAppsView();
            }
        }
    }

}
