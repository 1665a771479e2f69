/*
 * Reacts to a finished wallpaper palette by writing light or dark color settings. When the
 * callback fires, it reads the palette held in AutoChangeColorUtil and classifies the wallpaper as
 * super light or not. It then stores the matching weather icon flag, page indicator, label, search
 * bar and iOS-style dock and folder colors in SettingData, and switches the status bar mode.
 */
package com.model.s.launcher;

import android.graphics.Color;

import androidx.palette.graphics.Palette;

import com.lib.http.ResultCallback;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.util.AutoChangeColorUtil;

final class LauncherAutoColorPaletteCallback implements ResultCallback {
   /**
    * Supplies the color resources for both branches and the optional statusBar that gets the final
    * mode switch.
    */
   final Launcher launcher;

   LauncherAutoColorPaletteCallback(Launcher launcher) {
      this.launcher = launcher;
   }

   /**
    * The result string is never read; the decision rests only on
    * AutoChangeColorUtil.mWallpaperPalette, so nothing changes while that palette is still null.
    */
   public final void onResult(String result) {
      Palette p = AutoChangeColorUtil.mWallpaperPalette;
      (new StringBuilder("bindItem back: ")).append(p);
      if(p != null) {
         // Kept as the string "true" or "false" because setWallpaperIsLight stores it that way;
         // any palette that is not super light, mid-tones included, takes the else branch.
         String isLight = "false";
         if(AutoChangeColorUtil.isSuperLight(p)) {
            isLight = "true";
         } else {
            AutoChangeColorUtil.isSuperDark(p);
         }

         SettingData.getWallpaperIsLight(LauncherApplication.getContext());
         if(isLight.equals("true")) {
            SettingData.setWeatherIcon(LauncherApplication.getContext(), Boolean.valueOf(true));
            SettingData.setPageIndicatorColor(LauncherApplication.getContext(), this.launcher.getResources().getColor(com.model.s10.launcher.R.color.wallpaper_change_light));
            // Preset colors are swapped only when the stored value still equals the opposite
            // preset, so a user-chosen label color such as red survives both branches unchanged.
            if(SettingData.getDesktopIconLabelColor(LauncherApplication.getContext()) == this.launcher.getResources().getColor(com.model.s10.launcher.R.color.wallpaper_change_dark)) {
               SettingData.setDesktopIconLabelColor(LauncherApplication.getContext(), this.launcher.getResources().getColor(com.model.s10.launcher.R.color.wallpaper_change_light));
            }

            // -1 is opaque white as a color int; only a white search bar is turned black, other
            // custom colors stay.
            if(SettingData.getSearchBarColor(LauncherApplication.getContext()) == -1) {
               SettingData.setSearchBarColor(LauncherApplication.getContext(), Color.parseColor("#000000"));
            }

            SettingData.setWallpaperIsLight(LauncherApplication.getContext(), isLight);
            // Dock and folder colors change only in the iOS-style build; the dock background and
            // folder label move from white (-1) to opaque black (-16777216), while the preview
            // background and auto color are always overwritten.
            if(Utilities.IS_IOS_LAUNCHER) {
               if(SettingData.getDockBgColor(LauncherApplication.getContext()) == -1) {
                  SettingData.setDockBgColor(LauncherApplication.getContext(), -16777216);
               }

               SettingData.setFolderPreviewBackgroundColor(LauncherApplication.getContext(), Color.parseColor("#000000"));
               SettingData.setFolderAutoColor(LauncherApplication.getContext(), "#000000");
               if(SettingData.getFolderIconLabelColor(LauncherApplication.getContext()) == -1) {
                  SettingData.setFolderIconLabelColor(LauncherApplication.getContext(), -16777216);
               }
            }

            // statusBar may not exist yet, hence the null check before switching its color mode.
            if(this.launcher.statusBar != null) {
               this.launcher.statusBar.updateStatusColorMode(true);
            }
         } else {
            // Mirror of the light branch: each swap runs in reverse, e.g. a black search bar
            // becomes the searchbar dark resource and a black dock or folder label becomes white.
            SettingData.setWeatherIcon(LauncherApplication.getContext(), Boolean.valueOf(false));
            SettingData.setPageIndicatorColor(LauncherApplication.getContext(), this.launcher.getResources().getColor(com.model.s10.launcher.R.color.wallpaper_change_dark));
            if(SettingData.getDesktopIconLabelColor(LauncherApplication.getContext()) == this.launcher.getResources().getColor(com.model.s10.launcher.R.color.wallpaper_change_light)) {
               SettingData.setDesktopIconLabelColor(LauncherApplication.getContext(), this.launcher.getResources().getColor(com.model.s10.launcher.R.color.wallpaper_change_dark));
            }

            if(SettingData.getSearchBarColor(LauncherApplication.getContext()) == -16777216) {
               SettingData.setSearchBarColor(LauncherApplication.getContext(), this.launcher.getResources().getColor(com.model.s10.launcher.R.color.wallpaper_change_searchbar_dark));
            }

            SettingData.setWallpaperIsLight(LauncherApplication.getContext(), isLight);
            if(Utilities.IS_IOS_LAUNCHER) {
               if(SettingData.getDockBgColor(LauncherApplication.getContext()) == -16777216) {
                  SettingData.setDockBgColor(LauncherApplication.getContext(), -1);
               }

               SettingData.setFolderPreviewBackgroundColor(LauncherApplication.getContext(), Color.parseColor("#ffffff"));
               SettingData.setFolderAutoColor(LauncherApplication.getContext(), "#FFFFFF");
               if(SettingData.getFolderIconLabelColor(LauncherApplication.getContext()) == -16777216) {
                  SettingData.setFolderIconLabelColor(LauncherApplication.getContext(), -1);
               }
            }

            if(this.launcher.statusBar != null) {
               this.launcher.statusBar.updateStatusColorMode(false);
            }
         }
      }

   }
}
