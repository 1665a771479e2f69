/*
 * Launcher widget view that shows a framed photo. The constructor inflates the layout, sends taps
 * to launchSelect, and draws any saved entry. While the view is attached, a receiver redraws it on
 * update broadcasts. The static action and extra names tie the package's steps together: the
 * widget opens SelectPhotoHideActivity, which opens CropPhotoActivity, and the crop screen's save
 * broadcasts the update that triggers refreshImage.
 */
package com.model.s.widget.rahmen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.model.s.launcher.LauncherKKWidgetHostView;
import com.model.s.widget.rahmen.util.RahmenEntry;
import com.model.s.widget.rahmen.util.RahmenImageUtil;
import com.model.s.widget.rahmen.util.RahmenPrefs;
import com.model.s10.launcher.R;

public final class RahmenWidgetExtras  extends LauncherKKWidgetHostView
{

    public static String ACTION_SHOW_RAHMEN_UPDATE_EVENT;
    public static String ACTION_SELECT_RAHMEN_TO_PHOTO = "com.model.s..rahmen.ACTION_SELECT_RAHMEN_TO_PHOTO";


    public static String EXTRA_IS_DROP_WIDGET;
    
    public static String EXTRA_WIDGET_ID = "widget_id";
    
    /**
     * This is the field default, although the activities fall back to 0 when the id extra is
     * missing.
     */
    public static int INVALID_ID = -1;
    
    public static int REQUEST_CODE = 1201;
    
    static {
        ACTION_SHOW_RAHMEN_UPDATE_EVENT = "com.model.s..rahmen.ACTION_SHOW_RAHMEN_UPDATE_EVENT";
        EXTRA_IS_DROP_WIDGET = "is_drop_widget";
    }

    /**
     * Starts SelectPhotoHideActivity, which immediately opens the system image picker for this
     * widget id.
     */
    public static void launchSelect(Context context,int widgetId) {
Intent intent = new Intent(context,SelectPhotoHideActivity.class);
intent.putExtra(EXTRA_WIDGET_ID, widgetId);
context.startActivity(intent);
        }
    
    public RahmenWidgetExtras(Context context, int widgetId) {
        super(context);
        // Field initialisers have already run by this point, so updateReceiver exists before any
        // registration.
        this.widgetId = widgetId;
        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService("layout_inflater");
        frameView = layoutInflater.inflate(R.layout.rahmen_photo_widget, this);
        frameView.findViewById(R.id.frame_view).setOnClickListener(new RahmenWidgetClickListener(this));
        store = new RahmenPrefs(context);
        // With no saved entry, the layout's own image stays in place.
        final RahmenEntry loadEntry = store.loadEntry(this.widgetId);
        if (loadEntry != null) {
            refreshImage(loadEntry);
        }
    }
    
    /**
     * Shows the first saved file if there is one, and otherwise the frame's front drawable. For
     * example, an entry titled "Love" with an empty file list hits the IndexOutOfBoundsException
     * path and shows the heart front drawable. An empty path string takes the same fallback.
     */
    protected final void refreshImage(final RahmenEntry rahmenEntry) {
        String str;
    	try {
            str = rahmenEntry.getFiles().get(0);
        }
        catch (IndexOutOfBoundsException ex) {
        	str = null;
        }

        ImageView imageView = (ImageView)frameView.findViewById(R.id.rahmen);
        if (str != null && !str.equals("")) {
            imageView.setImageBitmap(RahmenImageUtil.loadBitmap(getContext(), str));
        }
        else {
            imageView.setImageResource(CropPhotoActivity.getFrameResources(rahmenEntry.getTitle())[0]);
        }
    }
    

    
    
    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on attach and unregistered on detach, so a reattached view keeps getting updates.
        getContext().registerReceiver(updateReceiver, new IntentFilter(RahmenWidgetExtras.ACTION_SHOW_RAHMEN_UPDATE_EVENT));
    }
    

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering a receiver that is not registered throws IllegalArgumentException, and
        // every exception here is ignored.
        try {
            getContext().unregisterReceiver(updateReceiver);
        }
        catch (Exception ex) {}
    }
    
    /**
     * Field initialisers run right after super(), so the receiver exists before the view is
     * attached and registers it.
     */
    private BroadcastReceiver updateReceiver = new RahmenUpdateReceiver(this);
    
    
    int widgetId = RahmenWidgetExtras.INVALID_ID;
    
    /**
     * Shared with RahmenUpdateReceiver, which reloads the entry through it.
     */
    RahmenPrefs store;
    
    /**
     * Because inflate with a non-null root attaches the layout and returns that root, this refers
     * to the widget view itself.
     */
    private View frameView;

}
