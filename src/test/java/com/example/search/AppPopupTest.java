package com.example.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class AppPopupTest extends SearchTestBase {

    /** The labels of the popup that the long press opened. */
    private List<TextView> popupActions(View pressed) {
        pressed.performLongClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        ViewGroup items = popup.getContentView().findViewById(R.id.ae);
        List<TextView> actions = new ArrayList<>();
        for (int i = 0; i < items.getChildCount(); i++) {
            actions.add(items.getChildAt(i).findViewById(R.id.c));
        }
        return actions;
    }

    private static List<String> texts(List<TextView> views) {
        List<String> texts = new ArrayList<>();
        for (TextView view : views) {
            texts.add(view.getText().toString());
        }
        return texts;
    }

    @Test
    public void aLongPressOnAFoundAppSendsItToTheDesktopOrOpensItsInfoOrUninstallsIt() throws Exception {
        app.setAllApps(list(app("com.example.calculator", "Calculator")));
        SearchActivity activity = launch(false);
        ((EditText) activity.findViewById(R.id.X)).setText("calc");
        idle(100);
        View icon = ((RecyclerView) activity.findViewById(R.id.T)).getChildAt(0).findViewById(R.id.m);

        List<TextView> actions = popupActions(icon);
        assertEquals(List.of("Send to desktop", "App info", "Uninstall"), texts(actions));
        actions.get(0).performClick();
        Intent sent = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("com.model.s10.launcher.ACTION_SEND_TO_DESKTOP", sent.getAction());
        assertEquals("ComponentInfo{com.example.calculator/com.example.calculator.MainActivity}",
                sent.getStringExtra("componentName"));
        assertEquals("Sent to the desktop", ShadowToast.getTextOfLatestToast());

        popupActions(icon).get(1).performClick();
        Intent info = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, info.getAction());
        assertEquals("package:com.example.calculator", info.getDataString());
        popupActions(icon).get(2).performClick();
        Intent uninstall = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.calculator", uninstall.getDataString());
    }

    @Test
    public void aLongPressOnARecentAppOffersTheSameActions() throws Exception {
        app.setRecentApps(list(app("com.example.camera", "Camera")));
        SearchActivity activity = launch(false);
        idle(100);
        View recent = ((RecyclerView) activity.findViewById(R.id.I)).getChildAt(0);

        List<TextView> actions = popupActions(recent);
        assertEquals(List.of("Send to desktop", "App info", "Uninstall"), texts(actions));
        actions.get(2).performClick();
        Intent uninstall = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.camera", uninstall.getDataString());
        popupActions(recent).get(0).performClick();
        Intent sent = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("com.model.s10.launcher.ACTION_SEND_TO_DESKTOP", sent.getAction());
    }
}
