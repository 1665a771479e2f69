package com.model.lottery;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.lib.http.HostSetting;
import com.model.s.analytics.StatReporter;
import com.model.s.launcher.theme.store.beans.ThemeDataBeans;
import com.model.s.launcher.theme.store.beans.WallpaperDataBeans;
import com.model.s.launcher.theme.store.util.WallpaperUtil;
import com.model.s10.launcher.R;
import com.squareup.picasso.Picasso;
import com.welrovan.theme.store.config.ThemeConfigService;
import com.welrovan.theme.store.model.ThemeInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The drawer's gift box: a wheel that, once spun, wins a theme or a wallpaper of the store (the
 * store's theme config and the online wallpaper config, as cached on this device). The wheel turns
 * until the prize's preview has loaded, then the result dialog shows it with a button to the store.
 */
public class LotteryActivity extends Activity implements View.OnClickListener {

    ImageView goButton;
    ImageView themePreview;
    ImageView wallpaperPreview;
    ObjectAnimator rotationAnimator;
    ObjectAnimator goButtonAnimator;
    Dialog resultDialog;
    final Handler handler = new Handler();
    /** Pulses the go button while the wheel waits for a spin. */
    final Runnable idleAnimationTask = new Runnable() {
        @Override
        public void run() {
            goButtonAnimator.start();
        }
    };
    boolean isSpinning;
    /** The prize's preview has loaded: the wheel stops at the end of its turn. */
    boolean resultPending;
    List<ThemeDataBeans> themes = new ArrayList<>();
    List<WallpaperDataBeans> wallpapers = new ArrayList<>();
    boolean themeWon;
    boolean wallpaperWon;
    int selectedThemeIndex = -1;
    int selectedWallpaperIndex = -1;
    private final Random random = new Random();

    public static void start(Context context) {
        Intent intent = new Intent(context, LotteryActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lottery_activity);
        goButton = (ImageView) findViewById(R.id.lottery_go);
        goButton.setOnClickListener(this);
        rotationAnimator = ObjectAnimator.ofFloat(findViewById(R.id.lottery_wheel), View.ROTATION, 0f, 360f);
        rotationAnimator.setDuration(600);
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotationAnimator.addListener(new LotteryAnimatorListener(this));
        goButtonAnimator = ObjectAnimator.ofFloat(goButton, View.SCALE_X, 1f, 1.15f, 1f);
        goButtonAnimator.setDuration(800);
        goButtonAnimator.setRepeatCount(ValueAnimator.INFINITE);
        goButtonAnimator.addListener(new LotteryScaleResetListener(this));

        resultDialog = new Dialog(this);
        resultDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        resultDialog.setContentView(R.layout.lottery_result);
        themePreview = (ImageView) resultDialog.findViewById(R.id.lottery_theme_preview);
        wallpaperPreview = (ImageView) resultDialog.findViewById(R.id.lottery_wallpaper_preview);
        resultDialog.findViewById(R.id.lottery_result_go).setOnClickListener(new LotteryStoreClickListener(this));
        resultDialog.findViewById(R.id.lottery_result_close).setOnClickListener(new LotteryDialogClickListener(this));
        resultDialog.setOnDismissListener(new LotteryDismissListener(this));

        for (ThemeInfo info : ThemeConfigService.loadThemes()) {
            if (!info.installed) {
                ThemeDataBeans theme = new ThemeDataBeans();
                theme.mThemeName = info.name;
                theme.mImgUrl = info.previewUrl;
                theme.mImgZipUrl = info.zipUrl;
                themes.add(theme);
            }
        }
        wallpapers.addAll(WallpaperUtil.getOnLineWallpaperUri(WallpaperUtil.getOnLineWallpaperConfig()));
        handler.post(idleAnimationTask);
    }

    /** A spin: the prize is drawn now and its preview loads while the wheel turns. */
    @Override
    public void onClick(View view) {
        if (isSpinning || (themes.isEmpty() && wallpapers.isEmpty())) {
            return;
        }
        handler.removeCallbacks(idleAnimationTask);
        resultPending = false;
        themeWon = !themes.isEmpty() && (wallpapers.isEmpty() || random.nextBoolean());
        wallpaperWon = !themeWon;
        wallpaperPreview.setVisibility(View.INVISIBLE);
        rotationAnimator.start();
        if (themeWon) {
            selectedThemeIndex = random.nextInt(themes.size());
            Picasso.with(this).load(HostSetting.resolve(themes.get(selectedThemeIndex).mImgUrl)).into(themePreview, new LotteryBlurCallback(this));
        } else {
            selectedWallpaperIndex = random.nextInt(wallpapers.size());
            Picasso.with(this).load(HostSetting.resolve(wallpapers.get(selectedWallpaperIndex).WallpaperThumbUri)).into(themePreview, new LotteryReadyCallback(this));
        }
        StatReporter.reportTypedStat(getApplicationContext(), "jackpot_click_go_para", themeWon ? "theme" : "wallpaper");
    }

    /** The wheel has stopped: the prize shows in the result dialog. */
    final void scrambleThemesAndWallpapers() {
        if (!isFinishing()) {
            resultDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(idleAnimationTask);
        rotationAnimator.cancel();
        goButtonAnimator.cancel();
        if (resultDialog.isShowing()) {
            resultDialog.dismiss();
        }
        super.onDestroy();
    }
}
