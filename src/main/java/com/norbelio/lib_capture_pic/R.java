package com.norbelio.lib_capture_pic;

public final class R {
    private R() {
    }

    public static final class color {
        private color() {
        }

        public static int color_000000 = 2131099732;
        public static int color_1dddcb = 2131099766;
        public static int color_50000000 = 2131099808;
        public static int color_adb2b7 = 2131099890;
        public static int color_ffffff = 2131100018;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int focus_animation_background = 2131230898;
        public static int icon_album_add = 2131230927;
        public static int icon_flashlight_off = 2131230929;
        public static int icon_flashlight_on = 2131230930;
        public static int icon_photo_next_step = 2131230931;
        public static int icon_rounded_corners_left = 2131230932;
        public static int icon_rounded_corners_right = 2131230933;
        public static int photo_capture_button = 2131231028;
        public static int scan_bar_gradient = 2131231037;
        public static int shape_rectangle_solid_1dddcb_corner_complete = 2131231074;
        public static int shape_rectangle_solid_50000000_corner_complete = 2131231076;
        public static int shape_rectangle_solid_ffffff_top_corner_10dp = 2131231095;
        public static int textview_background_selector = 2131231238;
        public static int textview_text_color_selector = 2131231239;
    }

    public static final class id {
        private id() {
        }

        public static int btnAlbum = 2131296387;
        public static int btnCapture = 2131296388;
        public static int btnFlash = 2131296390;
        public static int capDouble = 2131296415;
        public static int capMulti = 2131296416;
        public static int capSingle = 2131296417;
        public static int centerArea = 2131296421;
        public static int focusAnimationView = 2131296571;
        public static int interceptClickEvents = 2131296633;
        public static int loadingScanPic = 2131296688;
        public static int loadingShowPic = 2131296689;
        public static int overlayFrame = 2131296847;
        public static int picsSize = 2131296865;
        public static int picsThumb = 2131296866;
        public static int sendPic = 2131296990;
        public static int surfaceView = 2131297063;
        public static int tabMode = 2131297065;
        public static int tabType = 2131297066;
        public static int tip = 2131297108;
    }

    public static final class layout {
        private layout() {
        }

        public static int frag_photo_capture = 2131492953;
    }
}
