/*
 * Holds integer resource identifiers for dimension values, one public static field per named
 * dimension, behind an empty constructor.
 */
package androidx.browser;

public final class R$dimen {
    public R$dimen() {
    }

    /**
     * These two are blank finals set in the static block rather than inline. Because of that they
     * are not compile-time constants: code that uses them reads the field when it runs, instead of
     * copying the number into itself when compiled.
     */
    public static final int browser_actions_context_menu_max_width;
    public static final int browser_actions_context_menu_min_padding;
    /**
     * These are set inline with constant expressions, so they are compile-time constants. Code
     * that refers to them keeps its own copy of the number, so a change here only reaches code
     * that is compiled again.
     */
    public static final int compat_button_inset_horizontal_material = 2131165289;
    public static final int compat_button_inset_vertical_material = 2131165290;
    public static final int compat_button_padding_horizontal_material = 2131165291;
    public static final int compat_button_padding_vertical_material = 2131165292;
    public static final int compat_control_corner_material = 2131165293;
    public static final int compat_notification_large_icon_max_height = 2131165294;
    public static final int compat_notification_large_icon_max_width = 2131165295;
    public static final int notification_action_icon_size = 2131165407;
    public static final int notification_action_text_size = 2131165408;
    public static final int notification_big_circle_margin = 2131165409;
    public static final int notification_content_margin_start = 2131165410;
    public static final int notification_large_icon_height = 2131165411;
    public static final int notification_large_icon_width = 2131165412;
    public static final int notification_main_column_padding_top = 2131165413;
    public static final int notification_media_narrow_margin = 2131165414;
    public static final int notification_right_icon_size = 2131165415;
    public static final int notification_right_side_padding_top = 2131165416;
    public static final int notification_small_icon_background_padding = 2131165417;
    public static final int notification_small_icon_size_as_large = 2131165418;
    public static final int notification_subtext_size = 2131165419;
    public static final int notification_top_pad = 2131165420;
    public static final int notification_top_pad_large_text = 2131165421;

    static {
        browser_actions_context_menu_max_width = 2131165268;
        browser_actions_context_menu_min_padding = 2131165269;
    }
}
