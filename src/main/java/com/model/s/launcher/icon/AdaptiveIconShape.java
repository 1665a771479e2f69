/*
 * Defines a fixed set of icon mask shapes. Each shape holds a shape path, a list of alternative
 * path strings that count as the same outline, a scale and a display name. The static block builds
 * every constant once, and ALL_SHAPE is the table that getScaleNoZore searches when a shape's own
 * scale is zero. Shapes match one another by comparing path strings, either against the path
 * itself or against the alternative list. isCircleShape uses the same matching against CIRCLE.
 */
package com.model.s.launcher.icon;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class AdaptiveIconShape {
   public static final AdaptiveIconShape sNone;
   public static final AdaptiveIconShape DEFAULT;
   public static final AdaptiveIconShape CIRCLE;
   public static final AdaptiveIconShape SQUIRCLE;
   public static final AdaptiveIconShape ROUNDED_SQUARE;
   public static final AdaptiveIconShape SQUARE;
   public static final AdaptiveIconShape TEARDROP;
   public static final AdaptiveIconShape SAMSUNG_SQUIRCLE;
   public static final AdaptiveIconShape S_SQUIRCLE;
   public static final AdaptiveIconShape FOLDER_PLATFORM;
   public static final AdaptiveIconShape SS_SQUIRCLE;
   public static final AdaptiveIconShape MI_SHAPE;
   public static final AdaptiveIconShape CUSTOM;
   public static final List<AdaptiveIconShape> ALL_SHAPE;
   /**
    * Alternative path strings that identify this shape; it may be empty but is never null in the
    * constants built here.
    */
   private List list;
   /**
    * Zero means no scale of its own, so getScaleNoZore resolves one through ALL_SHAPE.
    */
   private float scale;
   private CustomShapePath path;
   private String name;

   /**
    * Leaves name null, which toString then prints literally; S_SQUIRCLE and SS_SQUIRCLE are built
    * this way.
    */
   private AdaptiveIconShape(CustomShapePath path, List list, float scale) {
      this.path = path;
      this.list = list;
      this.scale = scale;
      this.name = null;
   }

   private AdaptiveIconShape(CustomShapePath path, List list, float scale, String name) {
      this.path = path;
      this.list = list;
      this.scale = scale;
      this.name = name;
   }

   /**
    * True when the given string equals this shape's own path string or appears in its alternative
    * list.
    */
   private boolean matchesPathOrList(String pathString) {
      return AdaptiveIconUtil.sameEquals(this.path.asPathString(), pathString) || this.list.contains(pathString);
   }

   public final Path getPath() {
      return this.path.getPath();
   }

   /**
    * Returns this shape's scale, or else the first nonzero scale among ALL_SHAPE entries whose
    * path or list matches this path string. For example, DEFAULT has scale 0 and first matches
    * itself, so the loop moves on; if its config mask string equals CIRCLE's first alternative,
    * the result is 0.91.
    */
   public final float getScaleNoZore() {
      if (this.scale != 0.0F) {
         return this.scale;
      } else {
         Iterator iterator = ALL_SHAPE.iterator();

         while(true) {
            AdaptiveIconShape shape;
            // The inner loop skips shapes that do not match. The outer loop continues past
            // matching shapes whose scale is also zero.
            do {
               if (!iterator.hasNext()) {
                  Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
                  Canvas canvas = new Canvas(bitmap);
                  Paint paint = new Paint(1);
                  paint.setColor(-65536);
                  canvas.drawPath(this.getPath(), paint);
                  // Falls back to 1.0 when no matching shape has a nonzero scale.
                  return 1.0F;
               }

               shape = (AdaptiveIconShape)iterator.next();
            } while(!shape.matchesPathOrList(this.path.asPathString()));

            if (shape.scale != 0.0F) {
               return shape.scale;
            }
         }
      }
   }

   /**
    * Counts as a circle when this is CIRCLE or shares its path, or when either shape's alternative
    * list holds the other's path string. For example, a shape whose path string is "M50 0A50
    * 50,0,1,1,50 100A50 50,0,1,1,50 0" qualifies through CIRCLE's list.
    */
   public final boolean isCircleShape() {
      if (this.equals(CIRCLE)) {
         return true;
      } else {
         AdaptiveIconShape circle = CIRCLE;
         boolean isCircle;
         if (!AdaptiveIconUtil.sameEquals(this, circle) && !AdaptiveIconUtil.sameEquals(this.path, circle.path) && !circle.matchesPathOrList(this.path.asPathString()) && !this.matchesPathOrList(circle.path.asPathString())) {
            isCircle = false;
         } else {
            isCircle = true;
         }

         return isCircle;
      }
   }

   public final float secondScale() {
      // SAMSUNG_SQUIRCLE gets 0.93, ROUNDED_SQUARE gets 0.94, and every other shape gets 0.95.
      return this.equals(SAMSUNG_SQUIRCLE) ? 0.93F : (this.equals(ROUNDED_SQUARE) ? 0.94F : 0.95F);
   }

   @Override
   public final String toString() {
      // The path string is wrapped in backticks so that its spaces and commas stay readable in
      // logs.
      return "AdaptiveIconShape{" + this.name + " `" + this.path.asPathString() + "`}";
   }

   static {
      sNone = new AdaptiveIconShape(new CornerCustomShapePath(AdaptiveIconUtil.getRoundCorner(0), null, null, null, 14), Collections.EMPTY_LIST, 1.0F, "NONE");
      // DEFAULT takes its outline from the configured mask and has scale 0, so its scale always
      // comes from a matching entry in ALL_SHAPE or from the 1.0 fallback.
      DEFAULT = new AdaptiveIconShape(new PathParserCustomShapePath(AdaptiveIconUtil.getDefaultConfigMask()), Collections.emptyList(), 0.0F, "DEFAULT");
      CIRCLE = new AdaptiveIconShape(new CornerCustomShapePath(AdaptiveIconUtil.getRoundCorner(50), null, null, null, 14), Arrays.asList("M50 0A50 50,0,1,1,50 100A50 50,0,1,1,50 0", "M50 0C77.6 0 100 22.4 100 50C100 77.6 77.6 100 50 100C22.4 100 0 77.6 0 50C0 22.4 22.4 0 50 0Z"), 0.91F, "CIRCLE");
      SQUIRCLE = new AdaptiveIconShape(new CornerCustomShapePath(AdaptiveIconUtil.getSquircleCorner(), null, null, null, 14), Collections.singletonList("M50,0 C10,0 0,10 0,50 0,90 10,100 50,100 90,100 100,90 100,50 100,10 90,0 50,0 Z"), 0.83F, "SQUIRCLE");
      ROUNDED_SQUARE = new AdaptiveIconShape(new CornerCustomShapePath(AdaptiveIconUtil.getRoundCorner(30), null, null, null, 14), Collections.singletonList("M50 0h20a30 30 0 0 1 30 30v40a30 30 0 0 1 -30 30H30A30 30 0 0 1 0 70V30A30 30 0 0 1 30 0z"), 0.79F, "ROUNDED_SQUARE");
      SQUARE = new AdaptiveIconShape(new CornerCustomShapePath(AdaptiveIconUtil.getRoundCorner(0), null, null, null, 14), Collections.singletonList("M50,0L100,0 100,100 0,100 0,0z"), 0.79F, "SQUARE");
      TEARDROP = new AdaptiveIconShape(new CornerCustomShapePath(AdaptiveIconUtil.getRoundCorner(50), null, null, AdaptiveIconUtil.getRoundCorner(20), 6), Collections.singletonList("M50,0 a50,50,0,0,1,50,50 v30 a20,20,0,0,1 -20 20 H50 A50,50,0,0,1,50,0 z"), 0.91F, "TEARDROP");
      SAMSUNG_SQUIRCLE = new AdaptiveIconShape(new PathParserCustomShapePath("M59 0c25 0 41 16 41 41v18c0 25 -16 41 -41 41H41C16 100 0 84 0 59V41C0 16 16 0 41 0h18z"), Collections.emptyList(), 0.84F, "SAMSUNG_SQUIRCLE");
      S_SQUIRCLE = new AdaptiveIconShape(new CornerCustomShapePath(AdaptiveIconUtil.getRoundCorner(10), null, null, null, 14), Collections.singletonList("M50,0L92,0C96.42,0 100,4.58 100 8L100,92C100, 96.42 96.42 100 92 100L8 100C4.58, 100 0 96.42 0 92L0 8 C 0 4.42 4.42 0 8 0L50 0Z"), 0.79F);
      FOLDER_PLATFORM = new AdaptiveIconShape(new PathParserCustomShapePath("M16.8 47h66.4c.4 0 .8.3 1 .7L100 95H0l15.9 -47.3a1 1 0 0 1 1 -.7z"), Collections.emptyList(), 1.0F, "FOLDER_PLATFORM");
      SS_SQUIRCLE = new AdaptiveIconShape(new CornerCustomShapePath(AdaptiveIconUtil.getRoundCorner(25), null, null, null, 14), Collections.singletonList("M 22.58, 1.76 C 34.27, 0.76 65.73, 0.76 77.42, 1.76 89.11, 2.76 97.24, 10.89 98.24, 22.58 99.24, 34.27 99.24, 65.73 98.24, 77.42 97.24, 89.11 89.11, 97.24 77.42, 98.24 65.73, 99.24 34.27, 99.24 22.58, 98.24 10.89, 97.24, 2.76, 89.11 1.76, 77.42 0.76, 65.73 0.76, 34.27 1.76, 22.58 2.76, 10.89 10.89, 2.76 22.58, 1.76 Z"), 0.81F);
      // Its name string, "MI_SQUIRCLE", differs from the field name.
      MI_SHAPE = new AdaptiveIconShape(new PathParserCustomShapePath("M 13.202684,98.371519 C 9.1869661,97.989273 6.3861277,96.293406 4.1198983,92.872041 2.7563304,90.813421 2.6076222,90.126675 2.2838262,84.393002 2.0900481,80.961561 2.0098117,63.001326 2.1055253,44.481377 2.2993229,6.9858998 2.0513552,9.5404064 5.8679168,5.7238348 9.7253364,1.8664152 6.3790748,2.1354926 50.492657,2.1354926 c 44.113579,0 40.767318,-0.2690774 44.624747,3.5883422 3.857424,3.8574294 3.588342,0.5111677 3.588342,44.6247502 0,44.113578 0.269082,40.767317 -3.588342,44.624746 -3.840836,3.840812 -0.86535,3.580888 -41.818697,3.653287 -20.203582,0.03576 -38.246795,-0.07905 -40.096023,-0.255099 z"), Collections.emptyList(), 0.84F, "MI_SQUIRCLE");
      CUSTOM = new AdaptiveIconShape(new CornerCustomShapePath(AdaptiveIconUtil.getRoundCorner(0), null, null, null, 14), Collections.emptyList(), 1.0F, "CUSTOM");
      // Holds every constant except MI_SHAPE, so scale lookup and matching only consider these
      // twelve.
      ALL_SHAPE = Arrays.asList(sNone, DEFAULT, CIRCLE, SQUIRCLE, ROUNDED_SQUARE, SQUARE, TEARDROP, SAMSUNG_SQUIRCLE, S_SQUIRCLE, SS_SQUIRCLE, FOLDER_PLATFORM, CUSTOM);
   }
}
