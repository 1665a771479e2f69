package com.calvetec.data;

import android.content.Context;

import com.calvetec.battery.R;

import java.io.Serializable;

/**
 * What a battery mode sets: screen brightness, screen timeout and five switches. The options are, in order:
 * first Wi-Fi, second mobile data, third Bluetooth, fourth auto-sync, fifth vibrate (the rows of the apply dialog
 * and the check boxes of the mode editor).
 */
public final class ModeSettings implements Serializable {
    private static final long serialVersionUID = 1L;

    /** Screen brightness: automatic, or a fixed share of full brightness. */
    public enum CoolMode {
        AUTO(-1), P10(10), P30(30), P50(50), P80(80), P100(100);

        private final int percent;

        CoolMode(int percent) {
            this.percent = percent;
        }

        public int getPercent() {
            return percent;
        }

        /** The system brightness, 0 to 255; -1 for automatic brightness. */
        public int getBrightness() {
            return this == AUTO ? -1 : percent * 255 / 100;
        }

        public String getLabel(Context ctx) {
            return this == AUTO ? ctx.getString(R.string.o) : percent + "%";
        }
    }

    /** Screen timeout. */
    public enum TimeOption {
        S15(15000, R.string.battery_timeout_15s), S30(30000, R.string.battery_timeout_30s),
        M1(60000, R.string.battery_timeout_1m), M2(120000, R.string.battery_timeout_2m),
        M5(300000, R.string.battery_timeout_5m), M10(600000, R.string.battery_timeout_10m);

        private final int timeout;
        private final int label;

        TimeOption(int timeout, int label) {
            this.timeout = timeout;
            this.label = label;
        }

        /** In milliseconds. */
        public int getTimeout() {
            return timeout;
        }

        public String getLabel(Context ctx) {
            return ctx.getString(label);
        }
    }

    private CoolMode coolMode;
    private TimeOption timeOption;
    private boolean firstOption;
    private boolean secondOption;
    private boolean thirdOption;
    private boolean fourthOption;
    private boolean fifthOption;

    public ModeSettings(CoolMode coolMode, TimeOption timeOption, boolean wifi, boolean mobileData,
                        boolean bluetooth, boolean sync, boolean vibrate) {
        this.coolMode = coolMode;
        this.timeOption = timeOption;
        this.firstOption = wifi;
        this.secondOption = mobileData;
        this.thirdOption = bluetooth;
        this.fourthOption = sync;
        this.fifthOption = vibrate;
    }

    public CoolMode getCoolMode() {
        return coolMode;
    }

    public void setCoolMode(CoolMode coolMode) {
        this.coolMode = coolMode;
    }

    public TimeOption getTimeOption() {
        return timeOption;
    }

    public void setTimeOption(TimeOption timeOption) {
        this.timeOption = timeOption;
    }

    /** Wi-Fi. */
    public boolean isFirstOptionOn() {
        return firstOption;
    }

    public void setFirstOptionOn(boolean on) {
        firstOption = on;
    }

    /** Mobile data. */
    public boolean isSecondOptionOn() {
        return secondOption;
    }

    public void setSecondOptionOn(boolean on) {
        secondOption = on;
    }

    /** Bluetooth. */
    public boolean isThirdOptionOn() {
        return thirdOption;
    }

    public void setThirdOptionOn(boolean on) {
        thirdOption = on;
    }

    /** Auto-sync. */
    public boolean isFourthOptionOn() {
        return fourthOption;
    }

    public void setFourthOptionOn(boolean on) {
        fourthOption = on;
    }

    /** Vibrate. */
    public boolean isFifthOptionOn() {
        return fifthOption;
    }

    public void setFifthOptionOn(boolean on) {
        fifthOption = on;
    }
}
