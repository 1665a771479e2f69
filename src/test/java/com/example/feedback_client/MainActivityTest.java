package com.example.feedback_client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.example.util.FeedbackUtil;
import com.example.util.FileUtils;

import com.model.s.launcher.Launcher;
import com.model.s.launcher.LauncherSetting;
import com.model.s.launcher.LauncherTestSupport;
import com.model.s.launcher.theme.ThemeUtil;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String LAUNCHER = "com.model.s10.launcher";
    private static final String HOST = "203.0.113.10:8000";
    private Application app;
    private StandInServer server;
    private ActivityController<Launcher> home;
    private LauncherSetting setting;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE");
        GetFeedBackService.dataSaved = false;
        server = StandInServer.start(HOST);
        LauncherTestSupport.setUpHome();
    }

    @After
    public void tearDown() {
        server.stop();
        LauncherTestSupport.tearDownHome(home);
    }

    @Test
    public void sendPostsTheFeedbackAndListsIt() throws Exception {
        MainActivity form = open();
        ((android.widget.RadioButton) form.findViewById(R.id.g)).setChecked(true);
        form.contentInput.setText("The dock forgets its icons after a restart.");
        ((TextView) form.findViewById(R.id.c)).setText("user@example.com");
        form.submitButton.performClick();

        waitFor(() -> form.feedbackList.size() == 1);
        assertEquals(1, server.requests.size());
        assertEquals("POST", server.requests.get(0).method);
        // what the form sent: the feedback under the user's id
        JSONObject sent = new JSONObject(server.requests.get(0).body);
        assertEquals(FeedbackUtil.getUid(), sent.getString("uid"));
        assertEquals("issue", sent.getString("feedback_type"));
        assertEquals("The dock forgets its icons after a restart.", sent.getString("content"));
        assertEquals("user@example.com", sent.getString("email"));
        assertEquals(LAUNCHER, sent.getString("product_name"));

        assertEquals("The dock forgets its icons after a restart.", form.feedbackList.get(0).content);
        assertEquals(0, form.feedbackList.get(0).type);
        assertEquals(app.getString(R.string.h), ShadowToast.getTextOfLatestToast());
        assertEquals("", form.contentInput.getText().toString());
        assertEquals("", draft());
    }

    @Test
    public void repliesAreFetchedSavedAndShown() throws Exception {
        // the developers' reply to this user the feedback server holds
        String reply = "Thank you for the report. The dock icons will keep their place after a restart in the next version.";
        server.reply(FeedbackUtil.getUid(), reply, 1714644900L);
        MainActivity form = open();
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());

        ServiceController<GetFeedBackService> service = Robolectric.buildService(GetFeedBackService.class).create();
        // the save thread's last step is stopSelf
        waitFor(() -> shadowOf(service.get()).isStoppedBySelf() && form.feedbackList.size() == 1);
        assertTrue(GetFeedBackService.dataSaved);
        assertEquals("/web_feedback_wallpaper/feedback/getreply_back.php", server.requests.get(0).path);
        assertTrue(server.requests.get(0).query.contains("time=0"));

        assertEquals(reply, form.feedbackList.get(0).content);
        View row = form.adapter.getView(0, null, form.findViewById(R.id.i));
        TextView text = row.findViewById(R.id.q);
        assertEquals(reply, text.getText().toString());
        assertEquals("unread", app.getColor(R.color.b), text.getCurrentTextColor());
        assertEquals(1714644900L, app.getSharedPreferences("cache", 0).getLong("time", 0));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());

        String saved = FileUtils.readFile(FileUtils.getChatDir(LAUNCHER), "CHATDATA.txt");
        assertTrue(saved, saved.contains("keep their place"));
        MainActivity again = open();
        waitFor(() -> again.feedbackList.size() == 1);
        assertEquals(reply, again.feedbackList.get(0).content);

        // the next fetch asks for the replies after the last one shown: only a newer reply comes
        server.reply(FeedbackUtil.getUid(), "It is fixed now.", 1714645000L);
        ServiceController<GetFeedBackService> next = Robolectric.buildService(GetFeedBackService.class).create();
        waitFor(() -> shadowOf(next.get()).isStoppedBySelf() && again.feedbackList.size() == 2);
        assertTrue(server.requests.get(1).query.contains("time=1714644900"));
        assertEquals("It is fixed now.", again.feedbackList.get(0).content);
        assertEquals(reply, again.feedbackList.get(1).content);
    }

    @Test
    public void aScreenshotPickedFromTheGalleryIsSentWithTheFeedback() throws Exception {
        LauncherTestSupport.Gallery.image = new File(app.getCacheDir(), "dock.jpg");
        try (FileOutputStream out = new FileOutputStream(LauncherTestSupport.Gallery.image)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Robolectric.setupContentProvider(LauncherTestSupport.Gallery.class, "com.example.gallery");
        MainActivity form = open();
        form.findViewById(R.id.k).performClick();
        Intent pick = shadowOf(form).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.example.gallery/images/1")));
        assertEquals("dock.jpg", ((TextView) form.findViewById(R.id.m)).getText().toString());

        ((android.widget.RadioButton) form.findViewById(R.id.g)).setChecked(true);
        form.contentInput.setText("The dock is cut off, see the screenshot.");
        form.submitButton.performClick();
        waitFor(() -> form.feedbackList.size() == 1);
        // the form sent the picture with the feedback, and offers a new pick
        JSONObject sent = new JSONObject(server.requests.get(0).body);
        assertEquals("dock.jpg", sent.getString("screenshot"));
        assertTrue(sent.getString("image").length() > 0);
        assertEquals(app.getString(R.string.a), ((TextView) form.findViewById(R.id.m)).getText().toString());
    }

    @Test
    public void aPictureFromAGalleryThatGivesNoFilePathIsStillSent() throws Exception {
        LauncherTestSupport.Gallery.image = new File(app.getCacheDir(), "dock.jpg");
        try (FileOutputStream out = new FileOutputStream(LauncherTestSupport.Gallery.image)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Robolectric.setupContentProvider(PathlessGallery.class, "com.example.cloud");
        MainActivity form = open();
        form.findViewById(R.id.k).performClick();
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.example.cloud/images/1")));

        ((android.widget.RadioButton) form.findViewById(R.id.g)).setChecked(true);
        form.contentInput.setText("The dock is cut off, see the picture.");
        form.submitButton.performClick();
        waitFor(() -> form.feedbackList.size() == 1);
        assertTrue(new JSONObject(server.requests.get(0).body).getString("image").length() > 0);
    }

    /** A gallery that hands out its pictures but names no file for them. */
    public static class PathlessGallery extends LauncherTestSupport.Gallery {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_display_name"});
            cursor.addRow(new Object[]{"dock.jpg"});
            return cursor;
        }
    }

    @Test
    public void counterAllowsUpTo1000Characters() throws Exception {
        MainActivity form = open();
        // the form, in the launcher's colour, is empty: nothing to send yet
        assertEquals("Feedback", form.getSupportActionBar().getTitle().toString());
        assertEquals(ThemeUtil.getColorPrimary(setting), form.getWindow().getStatusBarColor());
        assertEquals("0 / 1000", form.headerText.getText().toString());
        assertFalse(form.submitButton.isClickable());
        form.contentInput.setText("x".repeat(1000));
        assertEquals("1000 / 1000", form.headerText.getText().toString());
        assertTrue(form.submitButton.isClickable());
        assertEquals(R.drawable.a, shadowOf(form.submitButton.getBackground()).getCreatedFromResId());

        form.contentInput.setText("x".repeat(1001));
        assertEquals("1001 / 1000", form.headerText.getText().toString());
        assertFalse(form.submitButton.isClickable());
        assertEquals(R.drawable.b, shadowOf(form.submitButton.getBackground()).getCreatedFromResId());
        assertEquals(0xFFFF0000, form.headerText.getCurrentTextColor());

        form.contentInput.setText("");
        assertFalse(form.submitButton.isClickable());
    }

    @Test
    public void draftIsKeptWhenOfflineAndComesBack() throws Exception {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity form = open();
        ((android.widget.RadioButton) form.findViewById(R.id.l)).setChecked(true);
        form.contentInput.setText("A darker dock, please.");
        form.submitButton.performClick();

        assertEquals(app.getString(R.string.d), ShadowToast.getTextOfLatestToast());
        assertEquals("A darker dock, please.", draft());
        assertTrue(server.requests.isEmpty());

        MainActivity again = open();
        assertEquals("A darker dock, please.", again.contentInput.getText().toString());
        assertEquals("22 / 1000", again.headerText.getText().toString());
    }

    @Test
    public void serverDownKeepsTheDraftAndShowsNoReplies() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("server." + HOST, "http://127.0.0.1:" + socket.getLocalPort());
        }
        MainActivity form = open();
        ((android.widget.RadioButton) form.findViewById(R.id.g)).setChecked(true);
        form.contentInput.setText("Search crashes.");
        form.submitButton.performClick();

        waitFor(() -> app.getString(R.string.c).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Search crashes.", draft());
        assertTrue(form.feedbackList.isEmpty());

        ServiceController<GetFeedBackService> service = Robolectric.buildService(GetFeedBackService.class).create();
        waitFor(() -> shadowOf(service.get()).isStoppedBySelf());
        assertTrue(form.feedbackList.isEmpty());
        assertFalse(GetFeedBackService.dataSaved);
    }

    /** The form as the launcher's settings open it: their About > Feedback item, from the launcher started from HOME. */
    private MainActivity open() throws InterruptedException {
        if (setting == null) {
            home = LauncherTestSupport.startHome();
            home.get().findViewById(com.model.s10.launcher.R.id.launcher_setting_button).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            setting = Robolectric.buildActivity(LauncherSetting.class, shadowOf(app).getNextStartedActivity()).setup().get();
            idle();
        }
        LauncherTestSupport.tap(LauncherTestSupport.category(setting, "about"), "pref_feedback");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("feedback.intent.openactivity", started.getAction());
        assertEquals(MainActivity.class.getName(), app.getPackageManager().resolveActivity(started, 0).activityInfo.name);
        MainActivity form = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        idle();
        assertNotNull(form.adapter);
        return form;
    }

    private String draft() {
        return app.getSharedPreferences("cache", 0).getString("content_cache", null);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            idle();
        }
    }
}
