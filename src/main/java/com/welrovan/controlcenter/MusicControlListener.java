/*
 * Routes the music widget's open, icon, title, play-pause, previous and next taps to panel
 * actions. Every handler first checks notification-listener access on API 19 and up and, if it is
 * missing, asks for it and does nothing else. Otherwise the int state passed in picks the action
 * in the handlers that use it: state 1 sends the user to the audio app picker and closes the
 * panel, state 2 launches the stored player package, and state 3 drives playback through media
 * keys.
 */
package com.welrovan.controlcenter;

import android.content.Intent;
import android.os.Build;
import android.view.KeyEvent;

import musicplayer.MusicControlView;
import musicplayer.MusicPlayComponentView;

import settings.AllSupportAudioAppActivity;

final class MusicControlListener implements MusicControlView.OnControlListener {
    final ControlCenterView panel;

    MusicControlListener(ControlCenterView panel) {
        this.panel = panel;
    }

    @Override
    public final void onPlayerOpen() {
        if(!ControlCenterView.isNotificationListenerEnabled(this.panel.hostContext) && Build.VERSION.SDK_INT >= 19) {
            this.panel.requestNotificationListenerAccess();
            return;
        }
        // Swaps the main page for the player page; 8 is GONE and 0 is VISIBLE.
        this.panel.mainPageLayout.setVisibility(8);
        this.panel.deviceInfoLayout.setVisibility(0);
    }

    @Override
    public final void onIconClick(int state) {
        if(!ControlCenterView.isNotificationListenerEnabled(this.panel.hostContext) && Build.VERSION.SDK_INT >= 19) {
            this.panel.requestNotificationListenerAccess();
        } else if(state == 1) {
            Intent intent = new Intent(this.panel.hostContext, AllSupportAudioAppActivity.class);
            intent.putExtra("isOpenByCenter", true);
            // 268435456 is FLAG_ACTIVITY_NEW_TASK, needed to start an activity from a non-activity
            // context.
            intent.addFlags(268435456);
            this.panel.hostContext.startActivity(intent);
            this.panel.closePanel();
        }

    }

    @Override
    public final void onTitleClick(int state) {
        if(!ControlCenterView.isNotificationListenerEnabled(this.panel.hostContext) && Build.VERSION.SDK_INT >= 19) {
            this.panel.requestNotificationListenerAccess();
        } else {
            Intent intent = new Intent(this.panel.hostContext, AllSupportAudioAppActivity.class);
            intent.putExtra("isOpenByCenter", true);
            intent.addFlags(268435456);
            // States 2 and 3 open the stored player package, or the picker if none is stored; a
            // state other than 1, 2 or 3 does nothing.
            if(state != 1) {
                if(state == 2 || state == 3) {
                    String playerMusicApk = Utils.PrefReader.readPrefString(this.panel.hostContext, "control_center_music_player");
                    if(playerMusicApk == null) {
                        this.panel.hostContext.startActivity(intent);
                        this.panel.closePanel();
                    } else {
                        // The panel stays open on this path, unlike the picker path.
                        this.panel.launchApp(playerMusicApk);
                    }
                }
            } else {
                this.panel.hostContext.startActivity(intent);
                this.panel.closePanel();
            }

        }
    }

    @Override
    public final void onPlayPauseClick(int state) {
        if(!ControlCenterView.isNotificationListenerEnabled(this.panel.hostContext) && Build.VERSION.SDK_INT >= 19) {
            this.panel.requestNotificationListenerAccess();
        } else if(state != 1) {
            if(state == 2) {
                String playerMusicApk = Utils.PrefReader.readPrefString(this.panel.hostContext, "control_center_music_player");
                this.panel.launchApp(playerMusicApk);
            } else if(state == 3 && this.panel.musicService != null) {
                this.panel.musicControlView.playButton.animate().scaleX(0.8F).scaleY(0.8F).setDuration(500L).start();
                MusicPlayComponentView.sendMediaKey(85);
            }
        } else {
            Intent intent = new Intent(this.panel.hostContext, AllSupportAudioAppActivity.class);
            intent.putExtra("isOpenByCenter", true);
            intent.addFlags(268435456);
            this.panel.hostContext.startActivity(intent);
            this.panel.closePanel();
        }

    }

    @Override
    public final void onPreviousClick(int state) {
        if(!ControlCenterView.isNotificationListenerEnabled(this.panel.hostContext) && Build.VERSION.SDK_INT >= 19) {
            this.panel.requestNotificationListenerAccess();
        } else {
            // Previous acts only in state 3 with a music service present; other states ignore the
            // tap.
            if(state == 3) {
                if(this.panel.musicService != null) {
                    this.panel.musicService.sendMusicKeyEvent(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
                }
            }

        }
    }

    @Override
    public final void onNextClick(int state) {
        if(!ControlCenterView.isNotificationListenerEnabled(this.panel.hostContext) && Build.VERSION.SDK_INT >= 19) {
            this.panel.requestNotificationListenerAccess();
        } else {
            // Same gate as previous, sending the next-track key instead.
            if(state == 3) {
                if(this.panel.musicService != null) {
                    this.panel.musicService.sendMusicKeyEvent(KeyEvent.KEYCODE_MEDIA_NEXT);
                }
            }

        }
    }
}
