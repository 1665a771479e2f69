package com.welrovan.screencapture;

public final class R {

	public static final class attr {

		private attr() {
		}
	}

	public static final class color {
		public static final int accentColor = 2131099732;
		public static final int textColor = 2131099738;

		private color() {
		}
	}

	public static final class drawable {
		public static final int calculatorIcon = 2131231421;
		public static final int torchIcon = 2131231424;

		private drawable() {
		}
	}

	public static final class id {
		public static final int a = 2131296293;
		public static final int c = 2131296294;
		public static final int d = 2131296295;
		public static final int contentContainer = 2131296292;
		public static final int menuItem = 2131296462;
		public static final int horizontalSeekBar = 2131297750;
		public static final int verticalSeekBar = 2131297751;

		private id() {
		}
	}

	public static final class layout {
		public static final int a = 2131493131;
		public static final int b = 2131493132;
		public static final int baseActivityLayout = 2131493125;
		public static final int mirrorLayout = 2131493127;
		public static final int sidebarLayout = 2131493128;
		public static final int settingsLayout = 2131493129;
		public static final int captureLayout = 2131493130;

		private layout() {
		}
	}

	public static final class string {
		public static final int a = 2131822039;
		public static final int errorMessage = 2131822038;

		private string() {
		}
	}

	public static final class style {

		private style() {
		}
	}

	public static final class styleable {
		public static final int[] verticalSeekBarAttrs = {16842948, 16843039, 16843040, 16843071, 16843072, 2130968649, 2130968650,
				2130968687, 2130968718, 2130968719, 2130968894, 2130968895, 2130968896, 2130968897, 2130968898,
				2130968899, 2130968900, 2130968901, 2130968902, 2130968903, 2130968904, 2130968905, 2130968906,
				2130968907, 2130968908, 2130968909, 2130968910, 2130968911, 2130968912, 2130968913, 2130968914,
				2130968915, 2130968916, 2130968917, 2130968918, 2130968919, 2130968920, 2130968921, 2130968922,
				2130968923, 2130968924, 2130968925, 2130968926, 2130968927, 2130968928, 2130968929, 2130968930,
				2130968931, 2130968932, 2130968933, 2130968934, 2130968936, 2130968937, 2130968938, 2130968939,
				2130968940, 2130968941, 2130968942, 2130968943, 2130968948};
		public static final int[] extendedAttrs = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001,
				16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555,
				16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968649,
				2130968650, 2130968687, 2130968719, 2130968894, 2130968895, 2130968896, 2130968897, 2130968898,
				2130968899, 2130968900, 2130968901, 2130968902, 2130968903, 2130968904, 2130968905, 2130968906,
				2130968907, 2130968908, 2130968909, 2130968910, 2130968911, 2130968912, 2130968913, 2130968914,
				2130968915, 2130968916, 2130968917, 2130968918, 2130968919, 2130968920, 2130968921, 2130968922,
				2130968923, 2130968924, 2130968925, 2130968926, 2130968927, 2130968928, 2130968929, 2130968930,
				2130968931, 2130968932, 2130968933, 2130968934, 2130968936, 2130968937, 2130968938, 2130968939,
				2130968940, 2130968941, 2130968942, 2130968943};
		public static final int[] baseAttrs = {2130968721, 2130968782};
		public static final int[] mainAttrs = {16842948};

		private styleable() {
		}
	}
}
