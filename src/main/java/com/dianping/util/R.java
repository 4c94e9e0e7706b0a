package com.dianping.util;

// 以下内容为自动生成，请勿修改
public final class R
{
  public static final class styleable
  {
    public static final int[] FontFamily;
    public static final int FontFamilyFont_font = 1;
    public static final int FontFamilyFont_fontStyle = 0;
    public static final int FontFamilyFont_fontWeight = 2;
    public static final int FontFamily_fontProviderAuthority = 0;
    public static final int FontFamily_fontProviderCerts = 3;
    public static final int FontFamily_fontProviderFetchStrategy = 4;
    public static final int FontFamily_fontProviderFetchTimeout = 5;
    public static final int FontFamily_fontProviderPackage = 1;
    public static final int FontFamily_fontProviderQuery = 2;
    public static final int[] FontFamilyFont = { 2130772258, 2130772259, 2130772260 };

    static
    {
      FontFamily = new int[] { 2130772252, 2130772253, 2130772254, 2130772255, 2130772256, 2130772257 };
    }
  }

  public static final class style
  {
    public static final int TextAppearance_Compat_Notification = 2131427471;
    public static final int TextAppearance_Compat_Notification_Info = 2131427472;
    public static final int TextAppearance_Compat_Notification_Info_Media = 2131427473;
    public static final int TextAppearance_Compat_Notification_Line2 = 2131427664;
    public static final int TextAppearance_Compat_Notification_Line2_Media = 2131427665;
    public static final int TextAppearance_Compat_Notification_Media = 2131427474;
    public static final int TextAppearance_Compat_Notification_Time = 2131427475;
    public static final int TextAppearance_Compat_Notification_Time_Media = 2131427476;
    public static final int TextAppearance_Compat_Notification_Title = 2131427477;
    public static final int TextAppearance_Compat_Notification_Title_Media = 2131427478;
    public static final int Widget_Compat_NotificationActionContainer = 2131427479;
    public static final int Widget_Compat_NotificationActionText = 2131427480;
  }

  public static final class string
  {
    public static final int status_bar_notification_info_overflow = 2131296276;
  }

  public static final class layout
  {
    public static final int notification_action = 2130968833;
    public static final int notification_action_tombstone = 2130968834;
    public static final int notification_media_action = 2130968835;
    public static final int notification_media_cancel_action = 2130968836;
    public static final int notification_template_big_media = 2130968837;
    public static final int notification_template_big_media_custom = 2130968838;
    public static final int notification_template_big_media_narrow = 2130968839;
    public static final int notification_template_big_media_narrow_custom = 2130968840;
    public static final int notification_template_custom_big = 2130968841;
    public static final int notification_template_icon_group = 2130968842;
    public static final int notification_template_lines_media = 2130968843;
    public static final int notification_template_media = 2130968844;
    public static final int notification_template_media_custom = 2130968845;
    public static final int notification_template_part_chronometer = 2130968846;
    public static final int notification_template_part_time = 2130968847;
  }

  public static final class integer
  {
    public static final int cancel_button_image_alpha = 2131558405;
    public static final int status_bar_notification_info_maxnum = 2131558410;
  }

  public static final class id
  {
    public static final int action0 = 2131755923;
    public static final int action_container = 2131755920;
    public static final int action_divider = 2131755927;
    public static final int action_image = 2131755921;
    public static final int action_text = 2131755922;
    public static final int actions = 2131755936;
    public static final int async = 2131755108;
    public static final int blocking = 2131755109;
    public static final int cancel_action = 2131755924;
    public static final int chronometer = 2131755932;
    public static final int end_padder = 2131755938;
    public static final int forever = 2131755110;
    public static final int icon = 2131755143;
    public static final int icon_group = 2131755937;
    public static final int id_spacing_extra = 2131755020;
    public static final int info = 2131755933;
    public static final int italic = 2131755111;
    public static final int line1 = 2131755022;
    public static final int line3 = 2131755023;
    public static final int media_actions = 2131755926;
    public static final int normal = 2131755067;
    public static final int notification_background = 2131755934;
    public static final int notification_main_column = 2131755929;
    public static final int notification_main_column_container = 2131755928;
    public static final int right_icon = 2131755935;
    public static final int right_side = 2131755930;
    public static final int status_bar_latest_event_content = 2131755925;
    public static final int text = 2131755036;
    public static final int text2 = 2131755037;
    public static final int time = 2131755931;
    public static final int title = 2131755040;
  }

  public static final class drawable
  {
    public static final int notification_action_background = 2130837997;
    public static final int notification_bg = 2130837998;
    public static final int notification_bg_low = 2130837999;
    public static final int notification_bg_low_normal = 2130838000;
    public static final int notification_bg_low_pressed = 2130838001;
    public static final int notification_bg_normal = 2130838002;
    public static final int notification_bg_normal_pressed = 2130838003;
    public static final int notification_icon_background = 2130838004;
    public static final int notification_template_icon_bg = 2130838331;
    public static final int notification_template_icon_low_bg = 2130838332;
    public static final int notification_tile_bg = 2130838005;
    public static final int notify_panel_notification_icon_bg = 2130838006;
  }

  public static final class dimen
  {
    public static final int compat_button_inset_horizontal_material = 2131361996;
    public static final int compat_button_inset_vertical_material = 2131361997;
    public static final int compat_button_padding_horizontal_material = 2131361998;
    public static final int compat_button_padding_vertical_material = 2131361999;
    public static final int compat_control_corner_material = 2131362000;
    public static final int notification_action_icon_size = 2131362258;
    public static final int notification_action_text_size = 2131362259;
    public static final int notification_big_circle_margin = 2131362260;
    public static final int notification_content_margin_start = 2131361823;
    public static final int notification_large_icon_height = 2131362261;
    public static final int notification_large_icon_width = 2131362262;
    public static final int notification_main_column_padding_top = 2131361824;
    public static final int notification_media_narrow_margin = 2131361825;
    public static final int notification_right_icon_size = 2131362263;
    public static final int notification_right_side_padding_top = 2131361821;
    public static final int notification_small_icon_background_padding = 2131362264;
    public static final int notification_small_icon_size_as_large = 2131362265;
    public static final int notification_subtext_size = 2131362266;
    public static final int notification_top_pad = 2131362267;
    public static final int notification_top_pad_large_text = 2131362268;
  }

  public static final class color
  {
    public static final int notification_action_color_filter = 2131623936;
    public static final int notification_icon_bg_color = 2131624278;
    public static final int notification_material_background_media_default_color = 2131624279;
    public static final int primary_text_default_material_dark = 2131624407;
    public static final int ripple_material_light = 2131624413;
    public static final int secondary_text_default_material_dark = 2131624414;
    public static final int secondary_text_default_material_light = 2131624415;
  }

  public static final class bool
  {
    public static final int abc_action_bar_embed_tabs = 2131492864;
  }

  public static final class attr
  {
    public static final int font = 2130772259;
    public static final int fontProviderAuthority = 2130772252;
    public static final int fontProviderCerts = 2130772255;
    public static final int fontProviderFetchStrategy = 2130772256;
    public static final int fontProviderFetchTimeout = 2130772257;
    public static final int fontProviderPackage = 2130772253;
    public static final int fontProviderQuery = 2130772254;
    public static final int fontStyle = 2130772258;
    public static final int fontWeight = 2130772260;
  }
}
