package app.dispatch;

import android.content.DialogInterface;

import com.sollario.timessdk.ui.component.embedding.TemplateEmbedHandler;

import java.util.regex.Pattern;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public final int mode;

    public DismissListener() {
        this.mode = 0;
    }

    private final void ignoreDismiss(DialogInterface dialogInterface) {
    }

    /**
     * Neither mode acts on dismiss. Mode 1 reads a static field, which initializes
     * TemplateEmbedHandler if that has not happened yet.
     */
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.mode) {
            case 0:
                return;
            default:
                Pattern pattern = TemplateEmbedHandler.b;
                return;
        }
    }

    /**
     * The argument is not kept; it only selects mode 1.
     */
    public DismissListener(androidx.room.a_2 source) {
        this.mode = 1;
    }
}
