package com.norbelio.lib_permission;

public final class R {
    private R() {}

    public static final class drawable {
        public static int permissions_bg = 2131231027;
        public static int setting_bg = 2131231060;
        public static int setting_button_bg = 2131231061;

        private drawable() {}
    }

    public static final class id {
        public static int cancelTV = 2131296412;
        public static int messageTV = 2131296726;
        public static int okTV = 2131296839;
        public static int titleTV = 2131297122;
        public static int tvExplain = 2131297141;
        public static int tvTitle = 2131297142;

        private id() {}
    }

    public static final class layout {
        public static int dialog_permissions_explain = 2131492948;
        public static int dialog_setting = 2131492951;

        private layout() {}
    }
}
