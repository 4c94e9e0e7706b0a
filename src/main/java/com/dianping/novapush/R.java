package com.dianping.novapush;

public final class R {

    public static final class drawable {

        public static final int push_def_icon = 0x7f0202e5;
    }

    public static final class id {

        public static final int push_big_bigtext_defaultView = 0x7f100555;
        public static final int push_big_bigview_defaultView = 0x7f100556;
        public static final int push_big_defaultView = 0x7f10054d;
        public static final int push_big_notification = 0x7f100550;
        public static final int push_big_notification_content = 0x7f100553;
        public static final int push_big_notification_date = 0x7f100551;
        public static final int push_big_notification_icon = 0x7f10054e;
        public static final int push_big_notification_icon2 = 0x7f10054f;
        public static final int push_big_notification_title = 0x7f100552;
        public static final int push_big_pic_default_Content = 0x7f10054c;
        public static final int push_big_text_notification_area = 0x7f100554;
        public static final int push_pure_bigview_banner = 0x7f100558;
        public static final int push_pure_bigview_expanded = 0x7f100557;
    }

    public static final class layout {

        public static final int push_expandable_big_image_notification = 0x7f0401a6;
        public static final int push_expandable_big_text_notification = 0x7f0401a7;
        public static final int push_pure_pic_notification = 0x7f0401a8;
    }

    public static final class string {

        public static final int app_name = 0x7f090023;
    }
}
