/*
 * Shows Android toasts in answer to calls that arrive on an m created by registerWith, which
 * attaches one ToastPlugin holding registrar.b() as its context. Calls are dispatched on
 * methodCall.a. For "showToast", message, length and gravity are read along with optional colours
 * and font size; a styled custom view or a plain text toast is then built, positioned and shown.
 * The last toast shown stays in a field, so a later "cancel" can dismiss it. Both handled methods
 * answer true.
 */
package app.toast;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import c.a.a.a.k;
import c.a.a.a.m;
import c.a.a.a.o;

public class ToastPlugin implements m.MethodCallHandler {

    private Context context;
    private Toast toast;

    private ToastPlugin(Context context) {
        this.context = context;
    }

    public static void registerWith(o.Registrar registrar) {
        final m channel = new m(registrar.e(), "SampleAuthor/fluttertoast");
        channel.a(new ToastPlugin(registrar.b()));
    }

    @Override
    public void a(k methodCall, m.Result result) {
        switch (methodCall.a) {
            case "showToast":
                // msg, length and gravity are converted with toString, while bgcolor, textcolor
                // and fontSize are kept as Number and may be null.
                String msg = methodCall.a("msg").toString();
                String toastLength = methodCall.a("length").toString();
                String gravity = methodCall.a("gravity").toString();
                Number bgcolor = methodCall.a("bgcolor");
                Number textcolor = methodCall.a("textcolor");
                Number fontSize = methodCall.a("fontSize");

                int gravityToast;
        		switch (gravity) {
                    case "top":
                        gravityToast = Gravity.TOP;
            			break;
                    case "center":
                        gravityToast = Gravity.CENTER;
            			break;
                    default:
                        // Any gravity other than "top" or "center", including "bottom", lands
                        // here.
                        gravityToast = Gravity.BOTTOM;
        		}

        		// Only the exact string "long" gives LENGTH_LONG; "short" or any unknown value
        		// gives LENGTH_SHORT.
        		int toastDuration = toastLength.equals("long") ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;

        		// The custom view is used only when all three styling values are present; with any
        		// one null, the plain makeText toast is used and the rest are ignored. For
        		// example, colours without fontSize still give a default toast.
        		if ((bgcolor != null) && (textcolor != null) && (fontSize != null)) {
        			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        			View view = inflater.inflate(layout.toast_custom, null);

        			TextView text = view.findViewById(id.text);
        			text.setText(msg);

        			GradientDrawable shape = new GradientDrawable();
        			shape.setColor(bgcolor.intValue());
        			// Rounded corners of 4 dp, converted to pixels for the current screen density.
        			float radius = dpToPx(4);
        			shape.setCornerRadius(radius);
        			text.setBackground(shape);
        			text.setTextSize(fontSize.floatValue());
        			text.setTextColor(textcolor.intValue());

        			// Each showToast replaces the toast field, so cancel only ever reaches the
        			// most recent toast.
        			toast = new Toast(context);
        			toast.setDuration(toastDuration);
        			toast.setView(view);
        		} else {
        			toast = Toast.makeText(context, msg, toastDuration);
        		}

                // CENTER gets no offset; TOP and BOTTOM both get a y offset of 100 from their
                // edge.
                if (gravityToast == Gravity.CENTER) {
                    toast.setGravity(gravityToast, 0, 0);
                } else if (gravityToast == Gravity.TOP) {
                    toast.setGravity(gravityToast, 0, 100);
                } else {
                    toast.setGravity(gravityToast, 0, 100);
                }

                toast.show();
                result.a(true);
                break;
            case "cancel":
                // toast stays null until the first showToast. Cancel still answers true when
                // nothing was shown.
                if (toast != null) toast.cancel();
                result.a(true);
                break;
            default:
                result.a();
                break;
        }
    }

    /**
     * Multiplies by the display density and adds 0.5 without truncating. At density 2.0, 4 dp
     * gives 4 * 2 + 0.5 = 8.5.
     */
    private float dpToPx(float dps) {
        float scale = context.getResources().getDisplayMetrics().density;
        float pixels = (dps * scale + 0.5f);
        return pixels;
    }
}
