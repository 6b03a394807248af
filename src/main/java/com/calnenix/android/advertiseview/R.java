package com.calnenix.android.advertiseview;

public final class R {
    public static final class layout {
        public static final int view_advertise = 2130968678;
    }

    public static final class id {
        public static final int view_advertise_descriptionTV = 2131558712;
        public static final int view_advertise_indecatorView = 2131558713;
        public static final int view_advertise_loadingController = 2131558714;
        public static final int view_advertise_maskBarLayout = 2131558711;
        public static final int view_advertise_progressBar = 2131558715;
        public static final int view_advertise_tipsTV = 2131558716;
        public static final int view_advertise_viewPager = 2131558710;
    }

    public static final class string {
        public static final int app_name = 2131165232;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131296425;

        public static final int AppTheme = 2131296321;
    }
}
