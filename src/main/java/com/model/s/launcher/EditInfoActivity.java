/*
 * Lets the user edit one launcher item's title and icon, then sends the result to the launcher as
 * a broadcast. startActivity packs the item's id, title, icon, component name and launcher state
 * into the intent, and onCreate reads them back. A grid of options offers an icon from an icon
 * pack, a picture from the gallery, or one of the mask templates. The icon can also be drawn onto
 * a white base or reset to the app's or theme's default. tempBitmap holds the base picture,
 * tempIconBase holds its white-based variant and icon is the working bitmap, and each option path
 * reads and writes these fields. The OK button broadcasts whatever appIcon shows at that moment,
 * together with the new title and the isReset and isApplyInDrawer flags.
 */
package com.model.s.launcher;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.theme.ThemePicker;
import com.model.s.launcher.desktop.ChangeIconPreference;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.util.BitmapUtil;
import com.model.s.launcher.util.FileUtil;
import com.model.s10.launcher.R;

import java.io.File;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class EditInfoActivity extends AppCompatActivity implements View.OnClickListener, View.OnFocusChangeListener, TextView.OnEditorActionListener {

    private Toolbar toolbar;
    /**
     * Grid of icon options, backed by mDatas through TemplateListAdapter.
     */
    private RecyclerView TemplateList;
    private TemplateListAdapter mTemplateListAdapter;
    /**
     * Drawable resource ids for the option grid, in a fixed order: index 0 is the icon pack entry,
     * 1 is the gallery entry, and 2 onward are mask templates. applyTemplate and the click routing
     * both depend on this order.
     */
    ArrayList<Integer> mDatas = new ArrayList<Integer>();
    private ImageView resetIcon;
    ImageView appIcon;
    private CheckBox mCheckBox, mAddIconBase;
    private EditText editIconName;
    private Button editCancel, editOK;
    /**
     * Request codes that onActivityResult uses to tell the gallery, crop and icon pack results
     * apart.
     */
    private static final int PHOTO_REQUEST_GALLERY = 14;
    private static final int PHOTO_REQUEST_CUT = 15;
    private static final int REQSTART_ICONPACK = 16;
    /**
     * When false, a picked gallery image goes on to the crop activity. When true, the gallery
     * result gets no further step.
     */
    private boolean isNoCrop = false;
    /**
     * The item's id from the "icon_id" extra, or -1 if the extra is missing. It is sent back in
     * the broadcast and used for the database lookups of the reset path.
     */
    private long id;
    private String title;
    private ComponentName mComponentName;
    /**
     * Set in onCreate: 1 when the intent carries no component name, otherwise 0.
     */
    private int itemType; //获取当前的类型，是桌面快捷方式还是应用，是应用就为0
    /**
     * A working bitmap that many paths reassign: the template source, the white-base source and
     * the result of a reset.
     */
    Bitmap icon; //缺省图标
    /**
     * A timestamped PNG path under FileUtil.getBasePath(). The crop activity writes its output
     * there, and the crop result reads it back when no Uri is returned.
     */
    private String tempFile; //临时文件
    /**
     * From the "launcher_state" extra. Together with AppsCustomizePagedView.DISABLE_ALL_APPS, it
     * decides whether mCheckBox is shown.
     */
    private boolean isWorkspace = false;
    /**
     * Sent with the OK broadcast under the same key.
     */
    boolean isApplyInDrawer = false;
    /**
     * Set by the reset button and cleared by every new icon choice. On OK it decides whether a
     * bitmap is sent, and for itemType 1 whether anything is sent at all.
     */
    boolean isReset = false;
    /**
     * When true, applyTemplate masks tempIconBase instead of tempBitmap, so a template keeps the
     * white base.
     */
    boolean isAddIconBase = false;
    private InputMethodManager mInputMethodManager;

    /* Bitmap type Variable tempBitmap saves current bitmap */
    Bitmap tempBitmap;
	/* Bitmap type Variable tempIconBase saves the icon
	 * which would be added for current bitmap
	 */
	Bitmap tempIconBase;

    /**
     * Finds the theme's picture for a widget-type item. It reads the item's stored intent string.
     * With no stored intent, it returns tempBitmap unchanged. Otherwise it maps the intent URI's
     * host to a PNG in the current theme directory and decodes that file. It returns null when the
     * theme directory or the file is missing, when the host is not listed, or when the URI cannot
     * be parsed, and the reset path then falls back to a resource icon.
     */
    private Bitmap getThemeIcon(Context context) {
        // theme file name
        String id = SettingData.getThemeFileName(context);
        // The current theme's directory. Its existence is checked below, before any file inside it
        // is looked up.
        String themePath = FileUtil.THEME_FILE_PATH + id;
        Bitmap bitmap = null;
        File file = new File(themePath);
        // The local id holds the theme file name and shadows the field, so the item id must be
        // read as this.id.
        String iconIntentStr = LauncherModel.queryMyWidgetIconIntent(this, this
                .id);
        try{
            // No stored intent: the icon on screen is kept as the reset result.
            if(null == iconIntentStr){
                bitmap = tempBitmap;
            }else{
                // Example: a stored intent whose data URI has the host "theme" resolves to
                // themePath + "/desktop_theme.png".
                Intent iconIntent = Intent.parseUri(iconIntentStr, 0);
                String actionNameStr = null;
                Uri actionUri = iconIntent.getData();
                if (actionUri != null && actionUri.getHost() != null) {
                    if (file.exists()) {
                        String host = actionUri.getHost();
                        switch (host) {
                            case "theme":
                                actionNameStr = themePath + "/desktop_theme.png";
                                break;
                            case "launcher_setting":
                                // global setting
                                actionNameStr = themePath + "/setting.png";
                                break;
                            case "kk_tool_box":
                                actionNameStr = themePath + "/tool_box.png";
                                break;
                            case "kk_picks":
                                actionNameStr = themePath + "/app_picks.png";
                                break;
                            case "launcher_custompageview":
                                actionNameStr = themePath + "/allapps.png";
                                break;
                            case "apps_manager":
                                actionNameStr = themePath + "/ic_tool_box_app_manage.png";
                                break;
                            case "usage_data":
                                actionNameStr = themePath + "/ic_tool_box_data_usage.png";
                                break;
                        }
                        // Still null when the host matched no case, so bitmap stays null.
                        if (null != actionNameStr) {
                            if (FileUtil.isExistsFile(actionNameStr)) {
                                BitmapDrawable bd = new BitmapDrawable(
                                        actionNameStr);
                                bitmap = Utilities.createIconBitmap(bd, context);
                            }
                        }
                    }
                }
            }
        }catch (URISyntaxException e){
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Rescales bitmap to about newWidth by newHeight through a scaling matrix, with each factor
     * floored at 0.2. Example: a 200 px side scaled to 100 gives a factor of 0.5, but 500 scaled
     * to 50 gives 0.1, which is raised to 0.2, so the result is 100 px. A null bitmap gives null.
     */
    static Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        if (bitmap == null) {
            return null;
        }
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        float scaleWidth = Math.max(0.2f, (float)newWidth / (float)bitmapWidth);
        float scaleHeight = Math.max(0.2f, (float)newHeight / (float)bitmapHeight);
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // ouput bitmap
        Bitmap output = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
        return output;
	}

    /**启动编辑页面并将数据传递过来
     * @param context 上下文
     * @param id 当前ID
     * @param title 当前标题
     * @param icon 当前图标
     * @param componentName 应用名称
     * @param isAppsCustomizePagedView 桌面状态
     */
    public static void startActivity(Context context, long id, String title, Bitmap icon, ComponentName componentName, boolean isAppsCustomizePagedView){
        // The extra keys here must match the ones onCreate reads. FLAG_ACTIVITY_NEW_TASK lets a
        // non-Activity context start this screen.
        Intent intent = new Intent(context, EditInfoActivity.class);
        intent.putExtra("icon_id", id);
        intent.putExtra("icon_title", title);
        intent.putExtra("icon_bitmap", icon);
        intent.putExtra("component_name", componentName);
        intent.putExtra("launcher_state", isAppsCustomizePagedView);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Set in onCreate as the custom selection action mode callback of the name field.
     */
    private ActionMode.Callback mActionModeCallback = new EmptyActionModeCallback(this);

    /* Masks the current icon with the template at the given position */
    private void applyTemplate(int position) {
        // The source is the white-based bitmap while the base box is checked, otherwise the base
        // picture. The result is only shown in appIcon and never stored back, so each template
        // pick masks the same source again instead of stacking masks.
        icon = isAddIconBase ? tempIconBase : tempBitmap;
        Bitmap source = icon;
        Bitmap template = BitmapFactory.decodeResource(getResources(), mDatas.get(position));
        // The icon's scale factors decide the template size. At 1 the template covers the whole
        // icon; otherwise it is shrunk by scaleX and centered. Example: a 192 px icon with scaleX
        // 0.8 gives a 153 px template at left = top = (192 - 153) / 2 = 19.
        float[] iconScaleXY = Utilities.getIconScaleXY(icon);
        float scaleX = iconScaleXY[0];
        float scaleY = iconScaleXY[1];
        Bitmap scaledTemplate;
        int left;
        int top;
        if (scaleX == 1.0f && scaleY == 1.0f) {
            scaledTemplate = scaleBitmap(template, icon.getWidth(), icon.getHeight());
            left = 0;
            top = 0;
        } else {
            scaledTemplate = scaleBitmap(template, (int) (source.getWidth() * scaleX), (int) (source.getHeight() * scaleX));
            left = (source.getWidth() - (int) (source.getWidth() * scaleX)) / 2;
            top = left;
        }
        // The output always has tempBitmap's size, whichever source is used.
        Bitmap output = Bitmap.createBitmap(tempBitmap.getWidth(), tempBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        // Starts from a fully transparent canvas, so pixels outside the template stay transparent.
        canvas.drawARGB(0, 0, 0, 0);
        Paint paint = new Paint();
        paint.setColor(0xff424242);
        paint.setAntiAlias(true);
        Rect dst = new Rect(0, 0, tempBitmap.getWidth(), tempBitmap.getHeight());
        Rect src = new Rect(0, 0, tempBitmap.getWidth(), tempBitmap.getHeight());
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        // The template goes down first; its alpha becomes the mask for the source drawn next.
        canvas.drawBitmap(scaledTemplate, left, top, paint);
        // SRC_IN keeps the source only where the template already has pixels, which cuts the icon
        // to the template's shape.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, src, dst, paint);
        // Detaches the canvas from the output bitmap once drawing is done.
        canvas.setBitmap(null);
        appIcon.setImageBitmap(output);
    }

    private void showIconPackDialog() {
        // The installed icon packs; the one picked opens its icon list (ThemeIconListener), whose
        // icon comes back for REQSTART_ICONPACK.
        ThemePicker picker = new ThemePicker();
        picker.setThemeMode();
        picker.show(this, new ThemeIconListener(this));
    }

    /** The icon options are done with: the keyboard of the name field is put away. */
    void closeIconChoose() {
        mInputMethodManager.hideSoftInputFromWindow(editIconName.getWindowToken(), 0);
    }

    /** The mask template at the position of the icon options is applied to the icon. */
    void setCustomIcon(int position) {
        // Cleared so that OK sends the masked icon instead of treating the item as reset.
        isReset = false;
        applyTemplate(position);
    }

    /** The first icon option: an icon from an installed icon pack. */
    void chooseCustomIcon() {
        showIconPackDialog();
    }

    /** The second icon option: a picture from the gallery. */
    void chooseUseThemeIcon() {
        pickImage();
    }

    /** The white base under the icon is switched on or off. */
    void onToggleCheckedChanged(boolean isChecked) {
        setAddIconBase(isChecked);
    }

    /**
     * Opens a chooser for an image: ACTION_GET_CONTENT below KitKat, ACTION_PICK from KitKat on.
     * The picked image returns through onActivityResult under PHOTO_REQUEST_GALLERY. Any exception
     * is swallowed, so a failed launch leaves the screen as it was.
     */
    private void pickImage() {
        try {
            Intent picsIntent = new Intent().setType("image/*");
            picsIntent.setAction(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT ? Intent.ACTION_GET_CONTENT
                    : Intent.ACTION_PICK);
            Utilities.startActivityForResultSafely(this,
                    Intent.createChooser(picsIntent, getString(R.string.select_image)), PHOTO_REQUEST_GALLERY);
        } catch (Exception e) {
        }
    }

    /* Draws the current icon shrunk onto a white base, or restores it */
    private void setAddIconBase(boolean addIconBase) {
        // The flag is set first, so applyTemplate picks the right source even when it runs right
        // after this.
        isAddIconBase = addIconBase;
        if (addIconBase) {
            // Starts from what appIcon shows now, which may already be a masked template. A
            // StateListDrawable is reduced to its current state, which is cast to BitmapDrawable.
            Drawable drawable = appIcon.getDrawable();
            if (drawable instanceof BitmapDrawable) {
                icon = ((BitmapDrawable) drawable).getBitmap();
            } else if (drawable instanceof StateListDrawable) {
                drawable = drawable.getCurrent();
                icon = ((BitmapDrawable) drawable).getBitmap();
            }
            // A white canvas with the same size and config as the icon.
            Bitmap bitmap = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), icon.getConfig());
            bitmap.eraseColor(Color.WHITE);
            Paint paint = new Paint();
            paint.setColor(0xff424242);
            paint.setAntiAlias(true);
            Canvas canvas = new Canvas(bitmap);
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            canvas.drawARGB(0, 0, 0, 0);
            canvas.save();
            float width = icon.getWidth();
            // Centers the icon after the 0.8 scale. Example: width 192 gives (192 - 153.6) / 2 =
            // 19.2, truncated to 19 px on each side.
            float offset = (int) ((width - width * 0.8f) / 2.0f);
            canvas.translate(offset, offset);
            canvas.scale(0.8f, 0.8f);
            canvas.drawBitmap(icon, 0.0f, 0.0f, paint);
            canvas.restore();
            appIcon.setImageBitmap(bitmap);
            // Kept so that later template picks mask the white-based version.
            tempIconBase = bitmap;
            canvas.setBitmap(null);
            return;
        }
        // Unchecking shows the plain base picture again, which drops any template that was applied
        // on top.
        appIcon.setImageBitmap(tempBitmap);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, but super is still called for every result.
        if (resultCode == RESULT_OK) {
        switch (requestCode) {
            case PHOTO_REQUEST_GALLERY:
               if (data != null){
                   Uri imageUri = data.getData();
                   // The timestamp gives each pick a new temp file name.
                   final SimpleDateFormat dateFormat = new SimpleDateFormat(
                           "yyyy-MM-ddhh-mm-ss", Locale.SIMPLIFIED_CHINESE);
                   final String imgPath = FileUtil.getBasePath();
                   tempFile = imgPath + "/launcher_"
                           + dateFormat.format(new java.util.Date()) + ".png";
                   final File mBaseDir = new File(imgPath);
                   // The base directory must exist before the crop activity can write its output
                   // into it.
                   if (!mBaseDir.exists())
                       mBaseDir.mkdirs();
                   if (!isNoCrop) {
                       // Asks the system crop activity for a square cut at the app icon size,
                       // written as a PNG to tempFile. The cut comes back under PHOTO_REQUEST_CUT.
                       Intent intent = new Intent("com.android.camera.action.CROP");
                       intent.setDataAndType(imageUri, "image/*");
                       intent.putExtra("crop", "true");
                       intent.putExtra("aspectX", 1);
                       intent.putExtra("aspectY", 1);
                       int size = (int) getResources().getDimension(R.dimen.app_icon_size);
                       intent.putExtra("outputX", size);
                       intent.putExtra("outputY", size);
                       intent.putExtra("scale", true);
                       intent.putExtra("output", Uri.fromFile(new File(tempFile)));
                       intent.putExtra("outputFormat", "PNG");
                       Utilities.startActivityForResultSafely(this, intent, PHOTO_REQUEST_CUT);
                   } }
               break;
            case PHOTO_REQUEST_CUT:
                if (data != null){
                    // If the crop returns a Uri, its path is decoded at icon size and resampled to
                    // launcher icon form. Otherwise the file written to tempFile is decoded.
                    Uri uris = data.getData();
                    try {
                        Bitmap bm = null;
                        if (uris != null) {
                            int iconSize = (int) getResources().getDimension(
                                    R.dimen.app_icon_size);
                            bm = BitmapUtil.getBitmap(uris.getPath(), iconSize, iconSize);
                            if (bm != null) {
                                bm = Utilities.resampleIconBitmap(bm, this);
                            }
                        } else {
                            bm = BitmapUtil.getBitmap(tempFile);
                        }
                        // A new picture replaces both icon and tempBitmap and clears the reset and
                        // base states. Unchecking the box afterwards shows tempBitmap, which is
                        // now this picture.
                        if (bm != null) {
                            icon = bm;
                            tempBitmap = bm;
                            isReset = false;
                            appIcon.setImageBitmap(bm);
                            isAddIconBase = false;
                            if (mAddIconBase.isChecked()) {
                                mAddIconBase.setChecked(false);
                            }
                        } else {
                            // Shown when no bitmap could be decoded; the current icon stays.
                            Toast.makeText(this, R.string.invalid_file,
                                    Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                    }
                }
                break;
            case REQSTART_ICONPACK:
                if (data != null){
                    // The chosen icon pack entry arrives as encoded image bytes in the
                    // "package_icon" extra.
                    byte[] bis = data.getByteArrayExtra("package_icon");
                    Bitmap bitmap;
                    try {
                        bitmap = BitmapFactory.decodeByteArray(bis, 0, bis.length);
                        // Same state changes as a successful crop: the decoded bitmap becomes the
                        // new base picture.
                        icon = bitmap;
                        tempBitmap = bitmap;
                        isReset = false;
                        appIcon.setImageBitmap(bitmap);
                        isAddIconBase = false;
                        if (mAddIconBase.isChecked()) {
                            mAddIconBase.setChecked(false);
                        }
                    } catch (Exception e) {
                    }
                }
            break;
        }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Filled by the OK and reset branches, each from its own source.
        Bitmap bm = null;
        switch (v.getId())
        {
            case R.id.edit_cancel:
                // Cancel closes the screen without a broadcast. The reset branch's database write
                // for itemType 1 is not undone here.
                finish();
                break;
            case R.id.edit_ok:
                if (itemType == 1 && isReset){ //如果是小插件，并且isReset为true则直接关闭Activity，不再继续
                    finish();
                    break;
                }
                //发送广播
                Intent intent = new Intent();
                intent.putExtra("icon_id", id);
                intent.putExtra("icon_title", editIconName.getText().toString().trim());
                // The bitmap is left out only for a reset item that has no custom icon saved for
                // its component. When isReset is false, the && stops before mComponentName is
                // read, so an item without a component name never reaches getPackageName here; a
                // reset itemType 1 item has already finished above.
                if (!(isReset && ChangeIconPreference.getInstance(this)
                        .getValue(mComponentName.getPackageName(), mComponentName.getClassName()) == null)) {
                    // The bitmap sent is whatever appIcon shows, so a template or white base is
                    // part of the result.
                    Drawable drw = appIcon.getDrawable();
                    if (drw instanceof BitmapDrawable) {
                        BitmapDrawable bmpDrawable = (BitmapDrawable) drw;
                        bm = bmpDrawable.getBitmap();
                    } else if (drw instanceof StateListDrawable) {
                        StateListDrawable stateListDrawable = (StateListDrawable) drw;
                        drw = stateListDrawable.getCurrent();
                        bm = ((BitmapDrawable) drw).getBitmap();
                    }
                    // bm stays null if the shown drawable is neither a BitmapDrawable nor a
                    // StateListDrawable.
                    intent.putExtra("icon_bitmap", bm);
                }
                intent.putExtra("component_name", mComponentName);
                intent.putExtra("isApplyInDrawer", isApplyInDrawer);
                intent.putExtra("isReset", isReset);
                // The action string under which the receiver gets the edit result.
                intent.setAction("com.model.s10.launcher_editinfo_action");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                sendBroadcast(intent);
                finish();
                break;
            case R.id.reset_icon:
                // Unchecking the base box goes through its listener and shows tempBitmap, which
                // the branches below then replace.
                isReset = true;
                if (mAddIconBase.isChecked()){
                    mAddIconBase.setChecked(false);
                }
                // App items: the theme icon from the icon cache is used when it exists and no
                // custom icon is saved for the component. Otherwise the package's own icon is
                // loaded. Both branches restore the app label as the title.
                if (itemType == 0){
                    try{
                        LauncherAppState appState = LauncherAppState.getInstance();
                        bm = appState.getIconCache().getThemeIconFromIconCache(mComponentName);
                        String value = ChangeIconPreference.getInstance(this)
                                .getValue(
                                        mComponentName.getPackageName(),
                                        mComponentName.getClassName());
                        if (bm != null && value == null){
                            appIcon.setImageBitmap(bm);
                            PackageManager pm = this.getPackageManager();
                            PackageInfo packageInfo = pm.getPackageInfo(
                                    mComponentName.getPackageName(), 0);
                            editIconName.setText(packageInfo.applicationInfo.loadLabel(pm));
                            // Puts the cursor at the end of the restored label.
                            editIconName.setSelection(packageInfo.applicationInfo.loadLabel(pm).length());
                            tempBitmap = bm;
                        }else{
                            PackageManager pm = this.getPackageManager();
                            PackageInfo packageInfo = pm.getPackageInfo(
                                    mComponentName.getPackageName(), 0);
                            editIconName.setText(packageInfo.applicationInfo.loadLabel(pm));
                            editIconName.setSelection(packageInfo.applicationInfo.loadLabel(pm).length());
                            bm = Utilities.createIconBitmap(packageInfo.applicationInfo.loadIcon(pm),
                                    this.getApplicationContext());
                            appIcon.setImageBitmap(bm);
                            tempBitmap = bm;
                        }
                    }catch (PackageManager.NameNotFoundException e){
                        // The package could not be found: the icon and title are left as they
                        // were.
                        e.printStackTrace();
                    }
                }else if (itemType == 1){
                    // Widget-type items: iconType 0 is written to the database for this id right
                    // away, before OK is pressed.
                    ContentValues values = new ContentValues();
                    values.put("iconType", 0);
                    LauncherModel.updateItemInDatabaseHelper(this, values, id);
                    Context context = v.getContext();
                    // A theme picture found by getThemeIcon wins and ends the reset.
                    bm = getThemeIcon(context);
                    if (bm != null){
                        appIcon.setImageBitmap(bm);
                        tempBitmap = bm;
                        return;
                    }
                    // Falls back to a drawable resource name stored for the item.
                    String uri = LauncherModel.queryMyWidgetIcon(this, id);
                    String[] themeWidgetIcons = new String[]{
                            "desktop_theme",
                            "setting",
                    };
                    String currentTheme = SettingData.getThemePackageName(this);
                    // Under the two listed theme packages, the first matching generic icon name is
                    // swapped for that theme's variant, index by index across the two arrays.
                    if (TextUtils.equals("com.model.s10.launcher.s8.unity", currentTheme)
                            || TextUtils.equals("com.model.s10.launcher.s8", currentTheme)) {
                        String[] s8ThemeWidgetIcons = new String[]{
                                "s8_theme_themes",
                                "s8_theme_launcher_setting",
                        };
                        for (int i = 0; i < 2; i++) {
                            if (uri != null && uri.contains(themeWidgetIcons[i])) {
                                uri = uri.replace(themeWidgetIcons[i], s8ThemeWidgetIcons[i]);
                                break;
                            }
                        }
                    }
                    if (uri != null) {
                        // Both type and package are null, so uri must be a full
                        // "package:type/name" resource name. An unknown name yields 0.
                        int resId = getResources().getIdentifier(uri, null, null);
                        Drawable drawable = null;
                        // Under those theme packages, the all-apps button name is replaced by a
                        // local drawable.
                        if ((TextUtils.equals("com.model.s10.launcher.s8", SettingData.getThemePackageName(this))
                                || TextUtils.equals("com.model.s10.launcher.s8.unity", SettingData.getThemePackageName(this)))
                                && TextUtils.equals(uri, "com.welrovan.gsl:drawable/all_apps_button_icon")) {
                            drawable = getResources().getDrawable(R.drawable.s8_theme_ic_allapps);
                        } else {
                            drawable = LauncherAppState.getInstance().getIconCache().getFullResIcon(getResources(), resId);
                        }
                        appIcon.setImageDrawable(drawable);
                        // A StateListDrawable is reduced to its current state, which is cast to
                        // BitmapDrawable.
                        if (drawable instanceof BitmapDrawable) {
                            icon = ((BitmapDrawable) drawable).getBitmap();
                        } else if (drawable instanceof StateListDrawable) {
                            StateListDrawable stateListDrawable = (StateListDrawable) drawable;
                            drawable = stateListDrawable.getCurrent();
                            icon = ((BitmapDrawable) drawable).getBitmap();
                        }
                        // Rescales to the previous tempBitmap's size, so later templates and the
                        // white base keep the same dimensions. Example: a 144 px resource icon
                        // with a 192 px tempBitmap is scaled by 1.33.
                        tempBitmap = scaleBitmap(icon, tempBitmap.getWidth(), tempBitmap.getHeight());
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Translucent status bar on KitKat and later.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.edit_info_act);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.setting_icon_back);
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
        toolbar.setTitle(R.string.quickmenu_edit_dialog_title);
        resetIcon = (ImageView)findViewById(R.id.reset_icon);
        editIconName = (EditText)findViewById(R.id.edit_icon_name);
        appIcon = (ImageView)findViewById(R.id.info_icon);
        editCancel = (Button)findViewById(R.id.edit_cancel);
        editOK = (Button)findViewById(R.id.edit_ok);
        mCheckBox = (CheckBox)findViewById(R.id.checkbox);
        mAddIconBase = (CheckBox)findViewById(R.id.checkbox2);
        TemplateList = (RecyclerView)findViewById(R.id.template_list);
        // Four options per row.
        TemplateList.setLayoutManager(new GridLayoutManager(this, 4));
        mInputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);

        Intent intent = getIntent();
        // The same extra keys that startActivity writes. The id defaults to -1 and the launcher
        // state defaults to false.
        id = intent.getLongExtra("icon_id", -1);
        icon = intent.getParcelableExtra("icon_bitmap");
        title = intent.getStringExtra("icon_title");
        mComponentName = intent.getParcelableExtra("component_name");
        isWorkspace = intent.getBooleanExtra("launcher_state", false);
        tempBitmap = icon;
        appIcon.setImageBitmap(tempBitmap);
        // Only the component name decides the type: without it, the item is handled by the widget
        // branch of reset and by the early finish on OK.
        if (mComponentName ==  null){
            itemType = 1;
        }else{
            itemType = 0;
        }
        editIconName.setText(title);
        // The drawer checkbox appears only when the screen was opened from the workspace and
        // all-apps is not disabled. When it is hidden, the base checkbox gets wrap-content params
        // with no right margin.
        if (!isWorkspace || AppsCustomizePagedView.DISABLE_ALL_APPS){
            mCheckBox.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = new LinearLayout.
                    LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.rightMargin = 0;
            mAddIconBase.setLayoutParams(params);
        }else{
            mCheckBox.setVisibility(View.VISIBLE);
        }
        // The first two entries must stay the icon pack and gallery options, because positions 0
        // and 1 are routed to them and bound with labels.
        mDatas.add(R.drawable.icon_pack);
        mDatas.add(R.drawable.select_pic);
        mDatas.add(R.drawable.template_1);
        mDatas.add(R.drawable.template_2);
        mDatas.add(R.drawable.template_3);
        mDatas.add(R.drawable.template_4);
        mDatas.add(R.drawable.template_5);
        mDatas.add(R.drawable.template_6);
        mDatas.add(R.drawable.template_7);
        mDatas.add(R.drawable.template_8);
        mDatas.add(R.drawable.template_9);
        mDatas.add(R.drawable.template_10);
        mDatas.add(R.drawable.template_11);
        mDatas.add(R.drawable.template_12);
        mDatas.add(R.drawable.template_13);
        mDatas.add(R.drawable.template_apple);
        mDatas.add(R.drawable.template_egg);
        mDatas.add(R.drawable.template_left);
        mDatas.add(R.drawable.template_peach);
        mDatas.add(R.drawable.template_pear);
        mDatas.add(R.drawable.template_petal);
        mDatas.add(R.drawable.template_shit);
        mDatas.add(R.drawable.template_teardrop);
        mTemplateListAdapter = new TemplateListAdapter();
        TemplateList.setAdapter(mTemplateListAdapter);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        resetIcon.setOnClickListener(this);
        // Position 0 opens the icon packs, 1 the gallery, and every later one is a mask template.
        mTemplateListAdapter.setOnItemClickListener(new OptionItemClickListener(this));
        mCheckBox.setOnCheckedChangeListener(new ApplyInDrawerListener(this));
        editCancel.setOnClickListener(this);
        editOK.setOnClickListener(this);
        // Changes of the white-base box are routed to onToggleCheckedChanged.
        mAddIconBase.setOnCheckedChangeListener(new ApplyInDrawerToggleListener(this));
        editIconName.setOnFocusChangeListener(this);
        editIconName.setSelectAllOnFocus(true); //选择全部字符串
        editIconName.setOnEditorActionListener(this);
        // Applies the shared selection action mode callback to the name field.
        editIconName.setCustomSelectionActionModeCallback(mActionModeCallback);
        // Keeps the existing input type and adds no suggestions and word capitalization.
        editIconName.setInputType(editIconName.getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        editIconName.setFocusableInTouchMode(true);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus toggles the soft keyboard. Losing focus does nothing here.
        if (hasFocus){
            mInputMethodManager.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Done hides the keyboard and consumes the action. Other actions return false and get the
        // default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            mInputMethodManager.hideSoftInputFromWindow(editIconName.getWindowToken(), 0);
            return true;
        }
        return false;
    }

    /**
     * Receives the grid position of a tapped option.
     */
    interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Binds mDatas to the grid and passes each tap on to the set OnItemClickListener as a
     * position.
     */
    final class TemplateListAdapter extends RecyclerView.Adapter implements View.OnClickListener {
        private OnItemClickListener mOnItemClickListener = null;
        @Override
        public final int getItemCount() {
            // One cell per entry in mDatas.
            return mDatas.size();
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TemplateListHolder mHolder = ((TemplateListHolder) holder);
            Drawable draw = getResources().getDrawable(mDatas.get(position));
            mHolder.iv.setImageDrawable(draw);
            // Only the icon pack and gallery cells get a caption; every template cell hides its
            // caption view.
            if (position == 1){
                mHolder.tv.setText(getResources().getString(R.string.edit_app_icon_pic));
            }else if (position == 0){
                mHolder.tv.setText(getResources().getString(R.string.edit_app_icon_pack));
            }else{
                mHolder.tv.setVisibility(View.GONE);
            }
            // The position stored as a tag is read back in onClick.
            holder.itemView.setTag(position);
        }

        @Override
        public final void onClick(View v) {
            // Taps are ignored until a listener is set.
            if (mOnItemClickListener != null){
                mOnItemClickListener.onItemClick((Integer) v.getTag());
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each inflated cell uses the adapter as its click listener, so every tap goes through
            // onClick above.
            View view = LayoutInflater.from(EditInfoActivity.this).inflate(R.layout.edit_info_template_item, parent, false);
            view.setOnClickListener(this);
            return new TemplateListHolder(view);
        }

        public final void setOnItemClickListener(OnItemClickListener mOnItemClickListener){
            this.mOnItemClickListener = mOnItemClickListener;
        }
    }

    /**
     * Holds a cell's image view and caption view, looked up once per inflated view.
     */
    final class TemplateListHolder extends RecyclerView.ViewHolder {
        private ImageView iv;
        private TextView tv;

        public TemplateListHolder(View view) {
            super(view);
            iv = (ImageView)view.findViewById(R.id.template_item);
            tv = (TextView)view.findViewById(R.id.tv_template);
        }
    }
}
