package com.telmevia.unitywebview;

public final class R {
    private R() {}
    public static final class anim
    {
        private anim() { }

        public static final int slide_in = 0x7f010000;
        public static final int slide_out = 0x7f010001;
    }

    public static final class drawable
    {
        private drawable() { }

        public static final int notify_panel_notification_icon_bg = 0x7f020000;
    }

    public static final class id
    {
        private id() { }

        public static final int title = 0x7f030014;
    }

    public static final class  string
    {
        private string() {}

        public static final int app_name = 0x7f060005;
    }
}
