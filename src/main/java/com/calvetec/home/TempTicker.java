/*
 * Animates the thermometer fill: each run moves level 100 toward 0 or 10000, applies it to
 * levelDrawable and reposts itself.
 */
package com.calvetec.home;

final class TempTicker implements Runnable {
    final CoolFragment owner;

    TempTicker(CoolFragment coolFragment) {
        this.owner = coolFragment;
    }

    @Override
    public final void run() {
        // Stops after the level reaches 10000 for the second time, so the fill rises, falls and
        // rises once more.
        if (this.owner.cycles == 2) {
            return;
        }
        if (this.owner.level <= 0) {
            this.owner.rising = true;
        }
        if (this.owner.level >= 10000) {
            this.owner.cycles++;
            this.owner.rising = false;
        }
        if (this.owner.rising) {
            this.owner.level = this.owner.level + 100;
        } else {
            this.owner.level = this.owner.level - 100;
        }
        this.owner.levelDrawable.setLevel(this.owner.level);
        this.owner.thermometer.post(this.owner.temperatureTicker);
    }
}
