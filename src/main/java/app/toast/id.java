/*
 * Holds integer view id constants for this package's resources, referenced as id.<name> by code in
 * the same package. ToastPlugin reads only id.text, looking it up in the view inflated from
 * layout.toast_custom. Each value has to match an id that the inflated layout really carries, or
 * findViewById finds nothing.
 */
package app.toast;

public abstract class id {
    public static final int action_container = 2131034112;
    public static final int action_divider = 2131034113;
    public static final int action_image = 2131034114;
    public static final int action_text = 2131034115;
    public static final int actions = 2131034116;
    public static final int async = 2131034117;
    public static final int blocking = 2131034118;
    public static final int chronometer = 2131034119;
    public static final int forever = 2131034120;
    public static final int icon = 2131034121;
    public static final int icon_group = 2131034122;
    public static final int info = 2131034123;
    public static final int italic = 2131034124;
    public static final int line1 = 2131034125;
    public static final int line3 = 2131034126;
    public static final int normal = 2131034127;
    public static final int notification_background = 2131034128;
    public static final int notification_main_column = 2131034129;
    public static final int notification_main_column_container = 2131034130;
    public static final int right_icon = 2131034131;
    public static final int right_side = 2131034132;
    public static final int tag_transition_group = 2131034134;
    public static final int tag_unhandled_key_event_manager = 2131034135;
    public static final int tag_unhandled_key_listeners = 2131034136;
    /**
     * ToastPlugin's target TextView: it receives the message, the rounded background shape, the
     * font size and the text colour.
     */
    public static final int text = 2131034137;
    public static final int text2 = 2131034138;
    public static final int time = 2131034139;
    public static final int title = 2131034140;
}
