package com.meituan.android.common.utils;

public final class R {
    public static final class style {
        public static final int commonutil_giftcardDialog = 2131427813;
        public static final int commonutil_progress_bar_style_small = 2131427814;
        public static final int commonutil_text_black = 2131427815;
        public static final int commonutil_text_black_large = 2131427816;
    }
    public static final class string {
        public static final int commonutil_complete = 2131296467;
        public static final int commonutil_data_loading = 2131296468;
    }
    public static final class layout {
        public static final int commonutil_progress_custome = 2130968637;
    }
    public static final class id {
        public static final int bar = 2131755354;
        public static final int content = 2131755238;
    }
    public static final class drawable {
        public static final int commonutil_default_text_color = 2130837638;
        public static final int commonutil_dialog_body = 2130837639;
        public static final int commonutil_ic_progress = 2130837640;
        public static final int commonutil_ic_unknown_image = 2130837641;
        public static final int commonutil_progress_bar = 2130837642;
    }
}
