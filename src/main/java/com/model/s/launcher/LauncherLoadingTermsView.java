/*
 * Shows a first-run terms screen and, when its go button finishes its ripple, hides itself and
 * reveals a companion view. The host must call setLauncher, setBrother and setSlidingMenuView
 * before that tap, since the tap handler reads all three fields. On the tap it may open a guide
 * activity, clears the first-run welcome flag, and queues a wallpaper brightness check that can
 * rewrite several colour settings. The detail text gets tappable "Terms" and "Privacy" links that
 * each open HelpActivity with different extras.
 */
package com.model.s.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.palette.graphics.Palette;

import com.example.search.view.RippleView;
import com.model.s.analytics.AsyncHttpRequest;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.util.AutoChangeColorUtil;
import com.model.s.launcher.util.HelpActivity;
import com.model.s.slidingmenu.lib.SlidingMenu;
import com.model.s10.launcher.R;

public class LauncherLoadingTermsView extends RelativeLayout {
    /**
     * View kept hidden while this screen is up; it is shown again only when the go button
     * dismisses this screen.
     */
    View brother;
    /**
     * Host activity; in iOS-launcher mode it must be a Launcher, because the tap handler casts it.
     */
    Activity mLauncher;
    private RippleView go;
    private View logo;
    private TextView title;
    private TextView detail;
    SlidingMenu mSlidingMenu;
    /**
     * Request code passed to startActivityForResult for the guide activity.
     */
    public static int REQUEST_CODE_SELECT_APPS = 1633;

    public LauncherLoadingTermsView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        logo = findViewById(R.id.terms_logo);
        go = (RippleView) findViewById(R.id.terms_go);
        // Draws the go button at 90% of its laid-out size on both axes.
        go.setScaleX(0.9f);
        go.setScaleY(0.9f);
        title = (TextView) findViewById(R.id.terms_title);
        detail = (TextView) findViewById(R.id.terms_detail);
        go.a(new RippleView.a_2() {
            @Override
            public void onComplete(RippleView rippleView) {
                // Delay in milliseconds before this screen is hidden: 0 normally, 500 after the
                // guide activity is started.
                int i=0;
                if (Utilities.IS_IOS_LAUNCHER) {
                    // Casts mLauncher, so setLauncher must have been given a Launcher before the
                    // tap.
                    if (((Launcher) mLauncher).mSidebarGuide != null) {
                        ((Launcher) mLauncher).mSidebarGuide.setVisibility(View.VISIBLE);
                    }

                    Intent intent = new Intent(mLauncher, IOSGuideActivity.class);
                    mLauncher.startActivityForResult(intent, REQUEST_CODE_SELECT_APPS);
                    mLauncher.overridePendingTransition(0,0);
                    i=500;
                }
                // A Handler with no Looper argument posts to the calling thread's Looper, so even
                // with a delay of 0 the hide runs after the current callback returns.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LauncherLoadingTermsView.this.setVisibility(GONE);
                        if (LauncherLoadingTermsView.this.brother != null) {
                            LauncherLoadingTermsView.this.brother.setVisibility(View.VISIBLE);
                            // The sliding menu is re-enabled only when a brother view is set.
                            if (mSlidingMenu != null) {
                                mSlidingMenu.setSlidingEnabled(true);
                            }
                        }
                    }
                }, i);
                // Clears the first-run welcome flag as soon as the button is tapped, before the
                // delayed hide runs.
                SettingData.setIsFirstRunWelcome(LauncherLoadingTermsView.this.getContext(), false);
                AsyncHttpRequest.execute(new Runnable() {
                    @Override
                    public void run() {
                        // The check runs only with automatic colour mode on and night mode off.
                        if (SettingData.getColorModeAuto(getContext()) && !SettingData.getNightModeEnable(getContext())) {
                            Palette palette = AutoChangeColorUtil.getWallpaperPalette(getContext());
                            if (palette != null) {
                                // str becomes "true" only for a super-light palette; any other
                                // palette gives "false".
                                String str = "true";
                                if (!AutoChangeColorUtil.isSuperLight(palette)) {
                                    AutoChangeColorUtil.isSuperDark(palette);
                                    str = "false";
                                }
                                String iswallpaperLight = SettingData.getWallpaperIsLight(getContext());
                                // Settings are rewritten only when the stored value is missing
                                // (for example on first run) or differs from str, so an unchanged
                                // wallpaper leaves user colours alone.
                                if (iswallpaperLight == null || !iswallpaperLight.equals(str)) {
                                    if (str.equals("true")) {
                                        SettingData.setWeatherIcon(LauncherApplication.getContext(), true);
                                        SettingData.setPageIndicatorColor(getContext(), getResources().getColor(R.color.wallpaper_change_light));
                                        SettingData.setDesktopIconLabelColor(getContext(), getResources().getColor(R.color.wallpaper_change_light));
                                        SettingData.setDrawerBgColorStyle(getContext(), "Dark");
                                        SettingData.setWallpaperIsLight(getContext(), str);
                                        // Returning here keeps the light result from falling
                                        // through to the dark-wallpaper writes below.
                                        return;
                                    }
                                    SettingData.setWeatherIcon(LauncherApplication.getContext(), false);
                                    SettingData.setPageIndicatorColor(getContext(), getResources().getColor(R.color.wallpaper_change_dark));
                                    SettingData.setDesktopIconLabelColor(getContext(), getResources().getColor(R.color.wallpaper_change_dark));
                                    SettingData.setDrawerBgColorStyle(getContext(), "Dark");
                                    SettingData.setWallpaperIsLight(getContext(), str);
                                }
                            }
                        }
                    }
                });
            }
        });
        String s = getContext().getResources().getString(R.string.native_show);
        SpannableStringBuilder spannableString = new SpannableStringBuilder(s);
        // The text must contain "Terms" and "Privacy"; indexOf returns -1 otherwise, and setSpan
        // throws for a negative start.
        int s2 = s.indexOf("Terms");
        // 5 is the length of "Terms"; in "See Terms" s2 is 4 and s3 is 9, covering exactly that
        // word.
        int s3 = s2 + 5;
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), HelpActivity.class);
                intent.putExtra("show_or_hide_title", 101);
                // The two links differ only in this extra: 206 here, 205 for Privacy.
                intent.putExtra("switch_webview_select", 206);
                getContext().startActivity(intent);
            }
        }, s2, s3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // half-transparent white
        spannableString.setSpan(new ForegroundColorSpan(-2130706433), s2, s3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new UnderlineSpan(), s2, s3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int s4 = s.indexOf("Privacy");
        // 7 is the length of "Privacy", so the span ends just after that word.
        int s5 = s4 + 7;
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), HelpActivity.class);
                intent.putExtra("show_or_hide_title", 101);
                intent.putExtra("switch_webview_select", 205);
                getContext().startActivity(intent);
            }
        }, s4, s5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(-2130706433), s4, s5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new UnderlineSpan(), s4, s5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // ClickableSpan gets taps only when the TextView has LinkMovementMethod.
        detail.setMovementMethod(LinkMovementMethod.getInstance());
        detail.setText(spannableString);
    }

    /**
     * Hides the given view at once; a null view throws here.
     */
    public final void setBrother(View view) {
        brother = view;
        view.setVisibility(GONE);
    }

    public final void setLauncher(Activity activity) {
        mLauncher = activity;
    }

    /**
     * Kept so the menu can be re-enabled when this screen is dismissed.
     */
    public final void setSlidingMenuView(SlidingMenu menu) {
        mSlidingMenu = menu;
    }
}
