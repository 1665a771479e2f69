package settings.controls;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.model.s.launcher.Launcher;
import com.model.s.launcher.LauncherTestSupport;
import com.model.s10.launcher.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import Utils.ControlCenterPrefs;

@RunWith(RobolectricTestRunner.class)
public class CustomizeControlsActivityTest {
    private static final ComponentName NOTES = new ComponentName("com.example.notes", "com.example.notes.Main");
    private ActivityController<Launcher> home;

    /** The launcher has started and handed the device's apps to the application, whose list the screen offers. */
    @Before
    public void setUp() throws InterruptedException {
        LauncherTestSupport.install(NOTES, "Notes");
        LauncherTestSupport.setUpHome();
        home = LauncherTestSupport.startHome();
    }

    @After
    public void tearDown() {
        LauncherTestSupport.tearDownHome(home);
    }

    private static void tapAction(RecyclerView list, int row) {
        ((ControlCenterItemHolder) list.findViewHolderForAdapterPosition(row)).action.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(0, 0);
        list.layout(0, 0, 400, 2000);
    }

    @Test
    public void removingAndAddingControlsStoresTheChoiceInOrder() {
        Application app = RuntimeEnvironment.getApplication();
        String pkg = app.getPackageName();
        CustomizeControlsActivity activity = Robolectric.buildActivity(CustomizeControlsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView included = activity.findViewById(R.id.controlcenter_controls_included);
        RecyclerView more = activity.findViewById(R.id.controlcenter_controls_more);
        assertEquals("the default four are included", 4, included.getAdapter().getItemCount());
        assertEquals("Screenshot", ((ControlCenterItemHolder) more.findViewHolderForAdapterPosition(0)).title.getText().toString());
        assertEquals("Notes", ((ControlCenterItemHolder) more.findViewHolderForAdapterPosition(1)).title.getText().toString());

        tapAction(included, 1);
        assertEquals("ComponentInfo{" + pkg + "/controlCenterFlashLight};ComponentInfo{" + pkg + "/controlCenterCalculator};"
                + "ComponentInfo{" + pkg + "/controlCenterCamera};", ControlCenterPrefs.getSelectedControls(app));

        tapAction(more, 2);
        assertEquals("ComponentInfo{" + pkg + "/controlCenterFlashLight};ComponentInfo{" + pkg + "/controlCenterCalculator};"
                + "ComponentInfo{" + pkg + "/controlCenterCamera};" + NOTES + ";", ControlCenterPrefs.getSelectedControls(app));
        assertEquals("the removed clock waits among the others", "Alarms",
                ((ControlCenterItemHolder) more.findViewHolderForAdapterPosition(0)).title.getText().toString());
    }

    @Test
    public void anIncludedControlIsDraggedByItsHandleOnly() {
        Application app = RuntimeEnvironment.getApplication();
        String pkg = app.getPackageName();
        CustomizeControlsActivity activity = Robolectric.buildActivity(CustomizeControlsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView included = activity.findViewById(R.id.controlcenter_controls_included);
        ControlCenterItemHolder first = (ControlCenterItemHolder) included.findViewHolderForAdapterPosition(0);
        int rowHeight = first.itemLayout.getHeight();

        drag(included, first.title.getLeft() + 5, rowHeight / 2, rowHeight * 3);
        assertEquals("a long press on the title moves nothing", "ComponentInfo{" + pkg + "/controlCenterFlashLight}",
                ControlCenterPrefs.getSelectedControls(app).split(";")[0]);

        drag(included, first.icon.getLeft() + 5, rowHeight / 2, rowHeight * 2);
        String[] order = ControlCenterPrefs.getSelectedControls(app).split(";");
        assertEquals("ComponentInfo{" + pkg + "/controlCenterClock}", order[0]);
        assertEquals("ComponentInfo{" + pkg + "/controlCenterFlashLight}", order[1]);
    }

    private static void drag(RecyclerView list, float x, float fromY, float toY) {
        long t = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, fromY, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        for (int step = 1; step <= 10; step++) {
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 1000 + step * 20, android.view.MotionEvent.ACTION_MOVE,
                    x, fromY + (toY - fromY) * step / 10, 0));
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 1300, android.view.MotionEvent.ACTION_UP, x, toY, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }
}
