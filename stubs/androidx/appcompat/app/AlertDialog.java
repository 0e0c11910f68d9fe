package androidx.appcompat.app;

import android.content.Context;

/**
 * Stand-in for AndroidX AppCompat's AlertDialog, which no registry here serves: the framework
 * AlertDialog, made by a Builder that only creates it.
 */
public class AlertDialog extends android.app.AlertDialog {

    protected AlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Bare dialog; AppCompat's applies Builder settings.
         */
        public AlertDialog create() {
            return new AlertDialog(context);
        }
    }
}
