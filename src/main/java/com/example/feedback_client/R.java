package com.example.feedback_client;

public final class R {

    public static final class attr {
        private attr() {
        }
    }

    public static final class anim {
        private anim() {
        }
    }

    public static final class bool {
        private bool() {
        }
    }

    public static final class color {
        public static final int a;
        public static final int b;
        public static final int c;

        static {
            a = 2131099823;
            b = 2131099824;
            c = 2131099825;
        }

        private color() {
        }
    }

    public static final class dimen {
        private dimen() {
        }
    }

    public static final class drawable {
        public static final int a;
        public static final int b;
        public static final int c;
        public static final int d;
        public static final int e;

        static {
            a = 2131231134;
            b = 2131231135;
            c = 2131231141;
            d = 2131231144;
            e = 2131231145;
        }

        private drawable() {
        }
    }

    public static final class id {
        public static final int a;
        public static final int b;
        public static final int c;
        public static final int d;
        public static final int e;
        public static final int f;
        public static final int g;
        public static final int h;
        public static final int i;
        public static final int j;
        public static final int k;
        public static final int l;
        public static final int m;
        public static final int n;
        public static final int o;
        public static final int p;
        public static final int q;
        public static final int r;
        public static final int s;
        public static final int t;

        static {
            a = 2131296285;
            b = 2131296836;
            c = 2131296837;
            d = 2131296838;
            e = 2131296839;
            f = 2131296841;
            g = 2131296842;
            h = 2131296843;
            i = 2131296844;
            j = 2131296845;
            k = 2131296846;
            l = 2131296847;
            m = 2131296848;
            n = 2131296849;
            o = 2131296850;
            p = 2131297993;
            q = 2131298052;
            r = 2131298053;
            s = 2131296840;
            t = 2131298054;
        }

        private id() {
        }
    }

    public static final class integer {
        private integer() {
        }
    }

    public static final class layout {
        public static final int a;
        public static final int b;
        public static final int c;
        public static final int d;
        public static final int e;

        static {
            a = 2131493057;
            b = 2131493058;
            c = 2131493059;
            d = 2131493060;
            e = 2131493061;
        }

        private layout() {
        }
    }

    public static final class menu {
        public static final int a = 2131558403;

        private menu() {
        }
    }

    public static final class string {
        public static final int a;
        public static final int b;
        public static final int c;
        public static final int d;
        public static final int e;
        public static final int f;
        public static final int g;
        public static final int h;
        public static final int i;
        public static final int j;
        public static final int k;

        static {
            a = 2131820998;
            b = 2131821000;
            c = 2131821001;
            d = 2131821002;
            e = 2131821004;
            f = 2131821005;
            g = 2131821006;
            h = 2131821008;
            i = 2131821009;
            j = 2131821010;
            k = 2131820999;
        }

        private string() {
        }
    }

    public static final class style {
        public static final int a;

        static {
            a = 2131886479;
        }

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] a = {2130968643, 2130968644, 2130968645, 2130968723, 2130968724, 2130968725,
                2130968726, 2130968727, 2130968728, 2130968745, 2130968758, 2130968759, 2130968781, 2130968837,
                2130968839, 2130968840, 2130968841, 2130968843, 2130968855, 2130968862, 2130968978, 2130969025,
                2130969050, 2130969056, 2130969057, 2130969187, 2130969190, 2130969234, 2130969245};
        public static final int[] b = {16842931};
        public static final int[] c = {16843071};
        public static final int[] d = new int[0];
        public static final int[] e = {2130968643, 2130968644, 2130968700, 2130968837, 2130969190, 2130969245};
        public static final int[] f = {2130968792, 2130968859};
        public static final int[] g = {16842994, 2130968667, 2130968668, 2130968954, 2130968955, 2130969021, 2130969165,
                2130969166};
        public static final int[] h = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
        public static final int[] i = {16842960, 16843161};
        public static final int[] j = {16843161, 16843849, 16843850, 16843851};
        public static final int[] k = {16843033, 2130969179, 2130969232, 2130969233};
        public static final int[] l = {16843074, 2130969228, 2130969229, 2130969230};
        public static final int[] m = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
        public static final int[] n = {16842804, 2130968637, 2130968638, 2130968639, 2130968640, 2130968641, 2130968815,
                2130968823, 2130968886, 2130968950, 2130969208};
        public static final int[] o = {16842839, 16842926, 2130968576, 2130968577, 2130968578, 2130968579, 2130968580,
                2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588,
                2130968590, 2130968591, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597,
                2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605,
                2130968606, 2130968609, 2130968613, 2130968614, 2130968615, 2130968616, 2130968635, 2130968659,
                2130968661, 2130968662, 2130968663, 2130968664, 2130968665, 2130968669, 2130968670, 2130968688,
                2130968689, 2130968705, 2130968706, 2130968707, 2130968708, 2130968709, 2130968710, 2130968712,
                2130968713, 2130968714, 2130968715, 2130968735, 2130968753, 2130968755, 2130968756, 2130968760,
                2130968762, 2130968773, 2130968775, 2130968778, 2130968779, 2130968780, 2130968840, 2130968852,
                2130968952, 2130968953, 2130968956, 2130968957, 2130968958, 2130968959, 2130968960, 2130968961,
                2130968962, 2130969044, 2130969045, 2130969046, 2130969049, 2130969051, 2130969071, 2130969072,
                2130969073, 2130969074, 2130969143, 2130969144, 2130969145, 2130969146, 2130969175, 2130969177,
                2130969203, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215,
                2130969216, 2130969218, 2130969219, 2130969247, 2130969248, 2130969249, 2130969250, 2130969269,
                2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284,
                2130969285, 2130969286};
        public static final int[] p = {2130968619};
        public static final int[] q = {16843173, 16843551, 2130968620};
        public static final int[] r = {16843015, 2130968671, 2130968672};
        public static final int[] s = {2130968864, 2130969183};
        public static final int[] t = {16842931, 2130968891, 2130968892, 2130968893, 2130968935, 2130968944, 2130968945};
        public static final int[] u = {2130968630, 2130968631, 2130968648, 2130968704, 2130968771, 2130968833,
                2130969174, 2130969224};
        public static final int[] v = {2130968824, 2130968825, 2130968826, 2130968827, 2130968828, 2130968829};
        public static final int[] w = {16844082, 16844083, 16844095, 16844143, 16844144, 2130968822, 2130968830,
                2130968831, 2130968832, 2130969259};
        public static final int[] x = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275,
                16844048, 16844049, 16844050, 16844051};
        public static final int[] y = {16843173, 16844052};
        public static final int[] z = {16842927, 16842948, 16843046, 16843047, 16843048, 2130968759, 2130968761,
                2130969016, 2130969163};
        public static final int[] A = {16842931, 16842996, 16842997, 16843137};
        public static final int[] B = {16843436, 16843437};
        public static final int[] C = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
        public static final int[] D = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233,
                16843234, 16843235, 16843236, 16843237, 16843375, 2130968589, 2130968607, 2130968608, 2130968622,
                2130968722, 2130968848, 2130968849, 2130969028, 2130969162, 2130969251};
        public static final int[] E = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969055,
                2130969185};
        public static final int[] F = {16843126, 16843465, 2130969030};
        public static final int[] G = {2130969182};
        public static final int[] H = {2130969032, 2130969035};
        public static final int[] I = {16842970, 16843039, 16843296, 16843364, 2130968699, 2130968717, 2130968747,
                2130968835, 2130968851, 2130968887, 2130969069, 2130969070, 2130969141, 2130969142, 2130969186,
                2130969192, 2130969270};
        public static final int[] J = {16842930, 16843126, 16843131, 16843362, 2130969050};
        public static final int[] K = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
        public static final int[] L = {16843161};
        public static final int[] M = {16843044, 16843045, 16843074, 2130969164, 2130969178, 2130969201, 2130969202,
                2130969204, 2130969225, 2130969226, 2130969227, 2130969255, 2130969256, 2130969257};
        public static final int[] N = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106,
                16843107, 16843108, 16843692, 2130968823, 2130969208};
        public static final int[] O = {16842927, 16843072, 2130968666, 2130968701, 2130968702, 2130968723, 2130968724,
                2130968725, 2130968726, 2130968727, 2130968728, 2130968978, 2130968979, 2130968983, 2130969023,
                2130969024, 2130969050, 2130969187, 2130969188, 2130969189, 2130969234, 2130969237, 2130969238,
                2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244};
        public static final int[] P = {16842752, 16842851, 16842879, 16842964, 16842965, 16842966, 16842967, 16842968,
                16842969, 16842970, 16842972, 16842976, 16843033, 16843071, 16843072, 16843285, 16843432, 16843433,
                16843434, 16843685, 16843696, 16843697, 16843698, 16843699, 16843700, 16843840, 16843883, 16843884,
                2130969033, 2130969034, 2130969223};
        public static final int[] Q = {16842964, 2130968646, 2130968647};
        public static final int[] R = {16842960, 16842994, 16842995};

        private styleable() {
        }
    }
}
