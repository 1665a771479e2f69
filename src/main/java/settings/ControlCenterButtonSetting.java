package settings;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.model.s10.launcher.R;

import Utils.ControlCenterPrefs;
import services.ControlCenterService;

/**
 * The settings of the control center's side button: its colour, height on the screen, width,
 * length and side, stored in ControlCenterPrefs. While the control center service runs, each
 * change is laid onto its button at once. Extra isDark shows the screen dark.
 */
public class ControlCenterButtonSetting extends Activity implements SeekBar.OnSeekBarChangeListener, CompoundButton.OnCheckedChangeListener {
    static final int[] COLORS = {0xFF42A5F5, 0xFFFFFFFF, 0xFF9E9E9E, 0xFFEF5350, 0xFF66BB6A, 0xFFFFA726};

    private SeekBar yBar;
    private SeekBar widthBar;
    private SeekBar lengthBar;
    ControlCenterService service;
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            service = ((ControlCenterService.ControlCenterBinder) binder).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.controlcenter_button_setting);
        setTitle(R.string.controlcenter_button_title);
        if (getIntent().getBooleanExtra("isDark", false)) {
            ViewGroup root = findViewById(R.id.controlcenter_button_root);
            root.setBackgroundColor(0xFF000000);
            for (int i = 0; i < root.getChildCount(); i++) {
                if (root.getChildAt(i) instanceof TextView) {
                    ((TextView) root.getChildAt(i)).setTextColor(0xFFFFFFFF);
                }
            }
        }
        LinearLayout colors = findViewById(R.id.controlcenter_button_colors);
        for (final int color : COLORS) {
            View swatch = new View(this);
            int size = Math.round(40 * getResources().getDisplayMetrics().density);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.rightMargin = size / 4;
            swatch.setBackgroundColor(color);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ControlCenterPrefs.setButtonColor(ControlCenterButtonSetting.this, color);
                    applyToButton();
                }
            });
            colors.addView(swatch, params);
        }
        yBar = findViewById(R.id.controlcenter_button_y);
        yBar.setProgress(ControlCenterPrefs.getButtonYProgress(this));
        yBar.setOnSeekBarChangeListener(this);
        widthBar = findViewById(R.id.controlcenter_button_width);
        widthBar.setProgress(ControlCenterPrefs.getButtonWidthProgress(this));
        widthBar.setOnSeekBarChangeListener(this);
        lengthBar = findViewById(R.id.controlcenter_button_length);
        lengthBar.setProgress(ControlCenterPrefs.getButtonLengthProgress(this));
        lengthBar.setOnSeekBarChangeListener(this);
        CheckBox left = findViewById(R.id.controlcenter_button_left);
        left.setChecked(ControlCenterPrefs.isButtonLeft(this));
        left.setOnCheckedChangeListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        bindService(new Intent(this, ControlCenterService.class), connection, 0);
    }

    @Override
    protected void onStop() {
        unbindService(connection);
        service = null;
        super.onStop();
    }

    void applyToButton() {
        if (service != null) {
            service.forward();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar == yBar) {
            ControlCenterPrefs.setButtonYProgress(this, progress);
        } else if (seekBar == widthBar) {
            ControlCenterPrefs.setButtonWidthProgress(this, progress);
        } else {
            ControlCenterPrefs.setButtonLengthProgress(this, progress);
        }
        applyToButton();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ControlCenterPrefs.setButtonLeft(this, isChecked);
        applyToButton();
    }
}
