/*
 * Holds integer layout constants. ToastPlugin inflates only toast_custom, for toasts given a
 * background colour, text colour and font size.
 */
package app.toast;

public abstract class layout {
    public static final int notification_action = 2131165186;
    public static final int notification_action_tombstone = 2131165187;
    public static final int notification_template_custom_big = 2131165188;
    public static final int notification_template_icon_group = 2131165189;
    public static final int notification_template_part_chronometer = 2131165190;
    public static final int notification_template_part_time = 2131165191;
    public static final int toast_custom = 2131165192;
}
