package com.zhy.baseadapter_recyclerview;

public final class R {
  private R() {
  }

  public static final class attr {
    public static final int fastScrollEnabled = 2130968892;

    public static final int fastScrollHorizontalThumbDrawable = 2130968893;

    public static final int fastScrollHorizontalTrackDrawable = 2130968894;

    public static final int fastScrollVerticalThumbDrawable = 2130968895;

    public static final int fastScrollVerticalTrackDrawable = 2130968896;

    public static final int font = 2130968911;

    public static final int fontProviderAuthority = 2130968913;

    public static final int fontProviderCerts = 2130968914;

    public static final int fontProviderFetchStrategy = 2130968915;

    public static final int fontProviderFetchTimeout = 2130968916;

    public static final int fontProviderPackage = 2130968917;

    public static final int fontProviderQuery = 2130968918;

    public static final int fontStyle = 2130968919;

    public static final int fontWeight = 2130968920;

    public static final int layoutManager = 2130968963;

    public static final int reverseLayout = 2130969110;

    public static final int spanCount = 2130969394;

    public static final int stackFromEnd = 2130969436;

    private attr() {
    }
  }

  public static final class bool {
    public static final int abc_action_bar_embed_tabs = 2131034112;

    private bool() {
    }
  }

  public static final class color {
    public static final int notification_action_color_filter = 2131099794;

    public static final int notification_icon_bg_color = 2131099795;

    public static final int ripple_material_light = 2131099822;

    public static final int secondary_text_default_material_light = 2131099824;

    private color() {
    }
  }

  public static final class dimen {
    public static final int compat_button_inset_horizontal_material = 2131165280;

    public static final int compat_button_inset_vertical_material = 2131165281;

    public static final int compat_button_padding_horizontal_material = 2131165282;

    public static final int compat_button_padding_vertical_material = 2131165283;

    public static final int compat_control_corner_material = 2131165284;

    public static final int fastscroll_default_thickness = 2131165748;

    public static final int fastscroll_margin = 2131165749;

    public static final int fastscroll_minimum_range = 2131165750;

    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165771;

    public static final int item_touch_helper_swipe_escape_max_velocity = 2131165772;

    public static final int item_touch_helper_swipe_escape_velocity = 2131165773;

    public static final int notification_action_icon_size = 2131165811;

    public static final int notification_action_text_size = 2131165812;

    public static final int notification_big_circle_margin = 2131165813;

    public static final int notification_content_margin_start = 2131165814;

    public static final int notification_large_icon_height = 2131165815;

    public static final int notification_large_icon_width = 2131165816;

    public static final int notification_main_column_padding_top = 2131165817;

    public static final int notification_media_narrow_margin = 2131165818;

    public static final int notification_right_icon_size = 2131165819;

    public static final int notification_right_side_padding_top = 2131165820;

    public static final int notification_small_icon_background_padding = 2131165821;

    public static final int notification_small_icon_size_as_large = 2131165822;

    public static final int notification_subtext_size = 2131165823;

    public static final int notification_top_pad = 2131165824;

    public static final int notification_top_pad_large_text = 2131165825;

    private dimen() {
    }
  }

  public static final class drawable {
    public static final int notification_action_background = 2131230966;

    public static final int notification_bg = 2131230967;

    public static final int notification_bg_low = 2131230968;

    public static final int notification_bg_low_normal = 2131230969;

    public static final int notification_bg_low_pressed = 2131230970;

    public static final int notification_bg_normal = 2131230971;

    public static final int notification_bg_normal_pressed = 2131230972;

    public static final int notification_icon_background = 2131230973;

    public static final int notification_template_icon_bg = 2131230974;

    public static final int notification_template_icon_low_bg = 2131230975;

    public static final int notification_tile_bg = 2131230976;

    public static final int notify_panel_notification_icon_bg = 2131230977;

    private drawable() {
    }
  }

  public static final class id {
    public static final int action_container = 2131296296;

    public static final int action_divider = 2131296298;

    public static final int action_image = 2131296299;

    public static final int action_text = 2131296305;

    public static final int actions = 2131296306;

    public static final int async = 2131296331;

    public static final int blocking = 2131296345;

    public static final int chronometer = 2131296426;

    public static final int forever = 2131296519;

    public static final int icon = 2131296544;

    public static final int icon_group = 2131296546;

    public static final int info = 2131296557;

    public static final int italic = 2131296562;

    public static final int item_touch_helper_previous_elevation = 2131296571;

    public static final int line1 = 2131296610;

    public static final int line3 = 2131296611;

    public static final int normal = 2131296705;

    public static final int notification_background = 2131296706;

    public static final int notification_main_column = 2131296707;

    public static final int notification_main_column_container = 2131296708;

    public static final int right_icon = 2131296786;

    public static final int right_side = 2131296787;

    public static final int text = 2131296916;

    public static final int text2 = 2131296917;

    public static final int time = 2131296926;

    public static final int title = 2131296932;

    private id() {
    }
  }

  public static final class integer {
    public static final int status_bar_notification_info_maxnum = 2131361804;

    private integer() {
    }
  }

  public static final class layout {
    public static final int notification_action = 2131427536;

    public static final int notification_action_tombstone = 2131427537;

    public static final int notification_template_custom_big = 2131427544;

    public static final int notification_template_icon_group = 2131427545;

    public static final int notification_template_part_chronometer = 2131427549;

    public static final int notification_template_part_time = 2131427550;

    private layout() {
    }
  }

  public static final class string {
    public static final int status_bar_notification_info_overflow = 2131624553;

    private string() {
    }
  }

  public static final class style {
    public static final int TextAppearance_Compat_Notification = 2131689777;

    public static final int TextAppearance_Compat_Notification_Info = 2131689778;

    public static final int TextAppearance_Compat_Notification_Line2 = 2131689780;

    public static final int TextAppearance_Compat_Notification_Time = 2131689783;

    public static final int TextAppearance_Compat_Notification_Title = 2131689785;

    public static final int Widget_Compat_NotificationActionContainer = 2131689906;

    public static final int Widget_Compat_NotificationActionText = 2131689907;

    private style() {
    }
  }

  public static final class styleable {
    public static final int[] FontFamily = {2130968913, 2130968914, 2130968915, 2130968916, 2130968917, 2130968918};

    public static final int FontFamilyFont_font = 0;

    public static final int FontFamilyFont_fontStyle = 1;

    public static final int FontFamilyFont_fontWeight = 2;

    public static final int FontFamily_fontProviderAuthority = 0;

    public static final int FontFamily_fontProviderCerts = 1;

    public static final int FontFamily_fontProviderFetchStrategy = 2;

    public static final int FontFamily_fontProviderFetchTimeout = 3;

    public static final int FontFamily_fontProviderPackage = 4;

    public static final int FontFamily_fontProviderQuery = 5;

    public static final int[] FontFamilyFont = {2130968911, 2130968919, 2130968920};

    public static final int[] RecyclerView = {16842948, 16842993, 2130968892, 2130968893, 2130968894, 2130968895, 2130968896, 2130968963, 2130969110, 2130969394, 2130969436};

    public static final int RecyclerView_android_descendantFocusability = 1;

    public static final int RecyclerView_android_orientation = 0;

    public static final int RecyclerView_fastScrollEnabled = 2;

    public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 3;

    public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 4;

    public static final int RecyclerView_fastScrollVerticalThumbDrawable = 5;

    public static final int RecyclerView_fastScrollVerticalTrackDrawable = 6;

    public static final int RecyclerView_layoutManager = 7;

    public static final int RecyclerView_reverseLayout = 8;

    public static final int RecyclerView_spanCount = 9;

    public static final int RecyclerView_stackFromEnd = 10;

    private styleable() {
    }
  }
}
