/*
 * Collects one feedback entry (issue or suggestion type, text, optional contact and an optional
 * gallery picture) and sends it as JSON in an HTTP POST, while showing a message list handled by
 * helper threads. onCreate fills one shared FeedbackData with device, telephony and package
 * details. onClick adds the user's fields, encodes the picture as Base64 and hands the entry to
 * SendFeedbackThread through pendingFeedbacks. onStart binds GetFeedBackService and registers the
 * receiver, and onStop undoes both, so the two must stay paired. When there is no network, the
 * typed text is cached in shared preferences and restored on the next onCreate.
 */
package com.example.feedback_client;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.example.model.ChatMessage;
import com.example.model.FeedbackData;
import com.example.util.FeedbackUtil;
import com.example.util.JsonUtil;
import com.example.util.ToastUtil;
import com.lib.http.HostSetting;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Both permissions are requested in one requestPermissions call with request code 1, and
     * onRequestPermissionsResult handles that code.
     */
    static String[] storagePermissions;
    /**
     * Static, so a value taken from a launching intent in onCreate stays for later instances of
     * this activity; the static block sets the starting value.
     */
    public static String productName;
    public static boolean initialized;
    public BroadcastReceiver receiver;
    /**
     * Backing list for the adapter; onStop serializes it into pendingJson and onDestroy empties
     * it.
     */
    List<ChatMessage> feedbackList;
    FeedbackAdapter adapter;
    /**
     * The submit handler appends the shared feedback object here before starting
     * SendFeedbackThread; onDestroy clears it.
     */
    List<FeedbackData> pendingFeedbacks;
    Button submitButton;
    ImageView removeImage;
    ImageView screenshotView;
    private ListView feedbackListView;
    EditText contentInput;
    RelativeLayout pickImageLayout;
    String contentText;
    TextView imageNameText;
    TextView headerText;
    RadioGroup issueTypeGroup;
    ProgressDialog progressDialog;
    /**
     * Editor over the "cache" preferences, which store the unsent draft under content_cache.
     */
    SharedPreferences.Editor prefsEditor;
    String pendingText;
    ChatMessage feedbackEntry;
    /**
     * Rebuilt from feedbackList on every onStop, before the save thread starts.
     */
    JSONArray pendingJson;
    public String productVersion;
    public String productVersionCode;
    /**
     * Stays zero unless the launching intent carries the openactivity action; onCreateOptionsMenu
     * applies it.
     */
    public int statusBarColor;
    /**
     * One object is reused for every submit from this instance: device fields are set once in
     * onCreate and user fields are overwritten on each submit, so repeated submits queue the same
     * reference.
     */
    private FeedbackData feedback;
    private Toolbar toolbar;
    private EditText contactInput;
    private Bitmap screenshot;
    private String contactText;

    private String imageName;
    private SharedPreferences prefs;
    private ServiceConnection serviceConnection;
    private final String insertUrl = "http://203.0.113.10:8000/web_feedback_wallpaper/feedback/insertdb_back.php";
    private TelephonyManager telephonyManager;
    private RadioButton issueButton;
    private RadioButton suggestionButton;
    /**
     * Created in onCreate only when still null, so one handler serves the instance.
     */
    Handler handler;


    static {
        // productName may later be replaced by the intent extra in onCreate, which is null when
        // that extra is absent.
        MainActivity.productName = "FeedBack";
        MainActivity.initialized = true;
        MainActivity.storagePermissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    }

    /**
     * The helpers are built before onCreate because onStart binds with serviceConnection and
     * onCreate attaches textWatcher to the content box; each one receives this activity.
     */
    public MainActivity() {
        this.serviceConnection = new FeedbackServiceConnection(this);
        this.receiver = new FeedbackReceiver(this);
        this.textWatcher = new CountTextWatcher(this);
    }

    /**
     * Serializes only the first list element into a flat object with snake_case keys, ignoring any
     * later elements; a null or empty list returns the empty string instead of JSON. A null field
     * is left out, because JSONObject.put with a null value removes the key.
     */
    public static String toJson(final List<FeedbackData> data) throws JSONException {
        final JSONObject object = new JSONObject();
        if (data != null && data.size() > 0) {
            object.put("uid", data.get(0).uid);
            object.put("feedback_type", data.get(0).feedbackType);
            object.put("content", data.get(0).content);
            object.put("email", data.get(0).email);
            object.put("phone_model", data.get(0).phoneModel);
            object.put("android_version", data.get(0).androidVersion);
            object.put("country", data.get(0).country);
            object.put("operator", data.get(0).operator);
            object.put("image", data.get(0).image);
            object.put("screenshot", data.get(0).screenshot);
            object.put("product_name", data.get(0).productName);
            object.put("product_version", data.get(0).productVersion);
            object.put("product_version_code", data.get(0).productVersionCode);
            return object.toString();
        }
        return "";
    }

    /**
     * Writes the JSON string as the raw request body and returns true only for status 200; any
     * other status gives false, while connect or write failures propagate as IOException.
     */
    public static boolean postFeedback(String json) throws IOException {
        final HttpURLConnection insertBack = (HttpURLConnection) new URL(HostSetting.resolve("http://203.0.113.10:8000/web_feedback_wallpaper/feedback/insertdb_back.php")).openConnection();
        // Only a connect timeout of 5000 ms is set; no read timeout is set here.
        insertBack.setConnectTimeout(5000);
		/*设置是否从httpUrlConnection读入，默认情况下是true; */
        insertBack.setDoInput(true);
        insertBack.setDoOutput(true);
        insertBack.setUseCaches(false);
        insertBack.setRequestMethod("POST");
        insertBack.setRequestProperty("Connection", "Keep-Alive");// 维持长连接
        insertBack.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        insertBack.setRequestProperty("Charset", "utf-8");
        insertBack.connect();
        final OutputStream out = insertBack.getOutputStream();
        // getBytes without a charset uses the platform default, which on Android is UTF-8.
        out.write(json.getBytes());
        out.flush();
        out.close();
        // This call blocks until the server answers, so the method has to run off the main thread,
        // where Android throws NetworkOnMainThreadException.
        final int code = insertBack.getResponseCode();
        new StringBuilder().append(code);
        insertBack.disconnect();
        return code == 200;
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent result) {
        // Handles only the gallery pick started with request code 1; -1 is Activity.RESULT_OK. The
        // bitmap is decoded and shown before the name lookup, and a failed decode is swallowed,
        // leaving any previous screenshot in place.
        if (requestCode == 1 && resultCode == -1 && result != null) {
            Uri contentUri = null;
            contentUri = result.getData();
            try {
                this.screenshot = MediaStore.Images.Media.getBitmap(this.getContentResolver(), contentUri);
                if (this.screenshot != null) {
                    screenshotView.setImageBitmap(this.screenshot);
                }
            } catch (Exception ex) {
            }
            // The _data column is queried for a file path, which is used only to build a display
            // name; if the column is missing, the cursor is closed and no name is set.
            final String[] proj = {"_data"};
            final Cursor cursor = this.getContentResolver().query(contentUri, proj, null, null, null);
            if (cursor == null) {
                return;
            }
            final String filePath = (cursor.moveToFirst() && cursor.getColumnIndex(proj[0]) != -1) ? cursor.getString(cursor.getColumnIndex(proj[0])) : null;
            if (filePath == null) {
                cursor.close();
                return;
            }
            this.imageName = filePath;
            // Keeps the text after the last slash, so /storage/emulated/0/DCIM/a.jpg becomes
            // a.jpg; a path with no slash sets imageName to null.
            int num = this.imageName.lastIndexOf("/");
            if (num != -1) {
                this.imageName = this.imageName.substring(num + 1);
            } else {
                this.imageName = null;
            }
            // feedback.screenshot holds only the file name; the image bytes go into feedback.image
            // at submit time.
            this.feedback.screenshot = this.imageName;
            if (!this.feedback.screenshot.equals("") && this.imageName != null) {
                imageNameText.setText(this.imageName);
                removeImage.setVisibility(View.VISIBLE);
                // The picker area stops taking clicks while a picture is attached, and the remove
                // button makes it clickable again.
                pickImageLayout.setClickable(false);
            }
            cursor.close();
        }
    }

    @Override
    public void onClick(final View v) {
        // Dispatches on the three views registered in onCreate: the picker area, the submit button
        // and the remove-image button.
        if (v.getId() == R.id.k) {
            try {
                final Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // The result arrives in onActivityResult with code 1; if no app can handle the
                // pick, the exception is caught and a toast is shown.
                this.startActivityForResult(intent, 1);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.makeToast(this, this.getResources().getString(R.string.e), Toast.LENGTH_SHORT).show();
            }
        } else if (v.getId() == R.id.b) {
            // A type must be chosen; with neither button checked, the method returns before the
            // progress dialog appears.
            if (!issueButton.isChecked() && !suggestionButton.isChecked()) {
                ToastUtil.makeToast(this, "Choose from Issue and Suggestion", Toast.LENGTH_LONG).show();
                return;
            }
            if (issueButton.isChecked()) {
                this.feedback.feedbackType = "issue";
            } else {
                this.feedback.feedbackType = "suggestion";
            }

            // The dialog opens before the content check; the offline and empty-content branches
            // cancel it, but the send branch does not.
            progressDialog.show();
            this.contentText = contentInput.getText().toString();
            this.contactText = contactInput.getText().toString();
            // Empty content only closes the dialog and sends nothing; a blank contact becomes an
            // empty string.
            if (!this.contentText.equals("") && this.contentText != null) {
                this.feedback.content = this.contentText;
                this.feedback.email = ((this.contactText == null || this.contactText.equals("")) ? "" : this.contactText);
                if (this.screenshot != null) {
                    try {
                        final ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        // The in-memory bitmap is compressed as JPEG at quality 100, then
                        // Base64-encoded with flag 0 (DEFAULT), which wraps lines every 76
                        // characters.
                        this.screenshot.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                        final byte[] bytes = stream.toByteArray();
                        stream.close();
                        this.feedback.image = Base64.encodeToString(bytes, 0);
                    } catch (IOException e) {
                        e.printStackTrace();
                        new StringBuilder().append(e);
                    }
                }

                if (FeedbackUtil.isNetworkAvailable(this)) {


                    // The shared object is queued and the send thread starts with this activity;
                    // only the preview is reset, while the screenshot field and the name label
                    // keep their values.
                    pendingFeedbacks.add(this.feedback);
                    new SendFeedbackThread(this).start();
                    screenshotView.setImageResource(R.drawable.c);
                } else {
                    ToastUtil.makeToast(this, this.getResources().getString(R.string.d), Toast.LENGTH_SHORT).show();
                    // Offline, only the content text is cached, not the contact or picture; commit
                    // writes synchronously.
                    this.prefsEditor.putString("content_cache", this.contentText);
                    this.prefsEditor.commit();
                    progressDialog.cancel();
                }
            } else {
                progressDialog.cancel();
            }
        } else if (v.getId() == R.id.n) {
            if (this.screenshot != null) {
                // The bitmap is recycled to free its pixels, and the field is then cleared so
                // later code never touches the recycled bitmap.
                this.screenshot.recycle();
            }
            this.screenshot = null;
            imageNameText.setText(this.getResources().getString(R.string.a));
            removeImage.setVisibility(View.GONE);
            screenshotView.setImageResource(R.drawable.c);
            pickImageLayout.setClickable(true);
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.a);
        this.toolbar = this.findViewById(R.id.p);
        this.setSupportActionBar(this.toolbar);
        final ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.i);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setBackgroundDrawable(new ColorDrawable(FeedbackUtil.primaryColor));
        }

        // Runtime permissions apply from API 23. The dialog cannot be cancelled, and only its
        // positive button (which == -1) requests both permissions.
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                if (this.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                    new AlertDialog.Builder(this, R.style.a).setMessage(R.string.f).setCancelable(false).setPositiveButton(R.string.b, (dialog, which) -> {
                        if (which == -1) {
                            MainActivity.this.requestPermissions(MainActivity.storagePermissions, 1);
                        }
                    }).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        final Intent startIntent = this.getIntent();
        // Only a launch with this custom action overrides the product name, version fields and bar
        // color; any other launch keeps the static name, null versions and a zero color.
        if ("feedback.intent.openactivity".equals(startIntent.getAction())) {
            MainActivity.productName = startIntent.getStringExtra("product_name");
            this.productVersion = startIntent.getStringExtra("product_version");
            this.productVersionCode = startIntent.getStringExtra("product_version_code");
            this.statusBarColor = startIntent.getIntExtra("status_bar_color", this.getResources().getColor(R.color.c));
        }
        this.contentInput = this.findViewById(R.id.e);
        (this.headerText = this.findViewById(R.id.d)).setText(this.getResources().getString(R.string.j));
        this.contactInput = this.findViewById(R.id.c);
        (this.removeImage = this.findViewById(R.id.n)).setVisibility(View.GONE);
        this.removeImage.setOnClickListener(this);
        this.screenshotView = this.findViewById(R.id.h);
        this.submitButton = this.findViewById(R.id.b);
        (this.pickImageLayout = this.findViewById(R.id.k)).setClickable(true);
        this.imageNameText = this.findViewById(R.id.m);
        this.feedbackListView = this.findViewById(R.id.i);
        (this.progressDialog = new ProgressDialog(this)).setTitle("");
        this.progressDialog.setMessage(this.getResources().getString(R.string.g));
        this.contentInput.addTextChangedListener(this.textWatcher);
        this.pickImageLayout.setOnClickListener(this);
        this.submitButton.setOnClickListener(this);

        this.issueTypeGroup = findViewById(R.id.o);
        this.issueButton = findViewById(R.id.g);
        this.suggestionButton = findViewById(R.id.l);

        // These are created here so that they exist before any click handler or helper thread uses
        // them.
        this.pendingFeedbacks = new ArrayList<>();
        this.feedback = new FeedbackData();
        this.feedbackList = new ArrayList<>();
        this.prefs = this.getSharedPreferences("cache", 0);
        this.prefsEditor = this.prefs.edit();
        // Restores the draft cached by an offline submit, or an empty string if none was saved.
        this.contentInput.setText(this.prefs.getString("content_cache", ""));
        MainActivity.initialized = true;
        if (this.pendingJson == null) {
            this.pendingJson = new JSONArray();
        }
        this.telephonyManager = (TelephonyManager) this.getSystemService("phone");
        this.feedback.uid = FeedbackUtil.getUid();
        this.feedback.phoneModel = Build.MODEL;
        this.feedback.androidVersion = Build.VERSION.RELEASE;
        // Country and operator come from the current network and are empty strings when no network
        // is registered.
        this.feedback.country = this.telephonyManager.getNetworkCountryIso();
        this.feedback.operator = this.telephonyManager.getNetworkOperatorName();
        new StringBuilder().append(this.telephonyManager.getNetworkCountryIso()).append(" ").append(this.telephonyManager.getNetworkOperatorName());
        this.feedback.productName = MainActivity.productName;
        this.feedback.productVersion = this.productVersion;
        this.feedback.productVersionCode = this.productVersionCode;
        try {
            // Package info overrides the version values from the intent; if the lookup fails, the
            // intent values remain.
            this.feedback.productVersion = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
            this.feedback.productVersionCode = String.valueOf(this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e2) {
            e2.printStackTrace();
        }
        if (handler == null) {
            handler = new MainMessageHandler(this);
        }
        new ChatLoadThread(this).start();
        // The adapter shares the same list object that onStop serializes and onDestroy clears.
        this.adapter = new FeedbackAdapter(this, this.feedbackList);
        this.feedbackListView.setAdapter(this.adapter);
        this.feedbackListView.setOnTouchListener(new ListTouchListener(this));


        try {
            // Force the overflow menu even on devices with a hardware menu key
            final ViewConfiguration configuration = ViewConfiguration.get(this);
            // Reflection on a private framework field; if it is missing or inaccessible, the
            // exception is printed and menu-key behavior stays unchanged.
            final Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if (menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(configuration, false);
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        final ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            // The color is applied each time the options menu is created, together with whether
            // the action bar is showing.
            FeedbackUtil.setStatusBarColor(this.getWindow(), this.statusBarColor, actionBar.isShowing());
        }
        this.getMenuInflater().inflate(R.menu.a, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // The isRecycled check skips a bitmap that was already freed; clearing the lists also
        // empties the adapter's data.
        if (this.screenshot != null && !this.screenshot.isRecycled()) {
            this.screenshot.recycle();
            this.screenshot = null;
        }
        if (this.feedbackList != null) {
            this.feedbackList.clear();
        }
        if (this.pendingFeedbacks != null) {
            this.pendingFeedbacks.clear();
        }
        this.pendingText = null;
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Both branches still fall through to the superclass handler.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        } else if (item.getItemId() == R.id.a) {
            this.startActivity(new Intent(this, FeedbackFAQActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // This broadcast is sent first for request code 1, whether or not the permission
                // was granted.
                this.sendBroadcast(new Intent(this.getPackageName() + ".refreshwallpaper1"));
                Toast toast = null;
                // If the permission was granted but there is no network, a long toast is shown and
                // the activity finishes; if granted with a network, nothing more happens.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (!FeedbackUtil.isNetworkAvailable(this.getApplicationContext())) {
                        toast = Toast.makeText(this.getApplicationContext(), R.string.d, Toast.LENGTH_LONG);
                        // fixToast is applied only on API 24 and 25.
                        if (Build.VERSION.SDK_INT == 24 || Build.VERSION.SDK_INT == 25) {
                            ToastUtil.fixToast(toast);
                        }
                        toast.show();
                        this.finish();
                    }
                    break;
                }
                // Reached when the permission is denied or the result array is empty; the activity
                // finishes.
                ToastUtil.makeToast(this, "Please allow permission for Feedback!", Toast.LENGTH_LONG).show();
                this.finish();
                break;
            }
            default: {
                // Any request code other than 1 only shows a toast.
                ToastUtil.makeToast(this.getApplicationContext(), "It's a pity!", Toast.LENGTH_LONG).show();
                break;
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 绑定Service
        this.bindService(new Intent(this, GetFeedBackService.class), this.serviceConnection, 1);
        // 注册BroadcastReceiver
        final IntentFilter filter = new IntentFilter();
        // Only broadcasts with this action reach the receiver, and onStop unregisters it again.
        filter.addAction(GetFeedBackService.BROADCAST_ACTION);
        this.registerReceiver(this.receiver, filter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The snapshot is taken on the main thread before the save thread starts.
        this.pendingJson = JsonUtil.toJson(this.feedbackList);
        new Thread(new ChatSaveRunnable(this)).start();
        // Unbinding or unregistering without a matching call in onStart throws
        // IllegalArgumentException, so these stay paired with onStart.
        this.unbindService(this.serviceConnection);
        this.unregisterReceiver(this.receiver);
    }

    /**
     * Assigned in the constructor, so it is already set when onCreate attaches it to the content
     * box.
     */
    private TextWatcher textWatcher;


}
