package com.example.sahara;

public final class R {
    private R() {
    }

    public static final class mipmap {
        public static int ic_launcher = 2131558400;
        public static int ic_launcher_foreground = 2131558401;
        public static int ic_launcher_round = 2131558402;

        private mipmap() {
        }
    }

    public static final class drawable {
        public static int background_new = 2131165306;
        public static int ic_launcher_background = 2131165353;
        public static int ic_launcher_foreground = 2131165354;
        public static int logo = 2131165364;

        private drawable() {
        }
    }

    public static final class id {
        public static int content = 2131230854;
        public static int webView = 2131231250;

        private id() {
        }
    }

    public static final class color {
        public static int black = 2131034145;
        public static int ic_launcher_background = 2131034219;
        public static int white = 2131035084;

        private color() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2131886080;
        public static int data_extraction_rules = 2131886081;

        private xml() {
        }
    }

    public static final class layout {
        public static int activity_main = 2131427356;
        public static int activity_no_connection = 2131427357;
        public static int activity_splash_screen = 2131427358;

        private layout() {
        }
    }

    public static final class string {
        public static int app_name = 2131689500;

        private string() {
        }
    }

    public static final class style {
        public static int Base_Theme_SAHARA = 2131755135;
        public static int Theme_SAHARA = 2131755857;

        private style() {
        }
    }
}
