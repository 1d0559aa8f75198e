package com.selrator;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.ProgressBar;

/**
 * The app's simple dialogs: a message with one or two buttons, or an indeterminate progress
 * spinner. A button click is passed to the activity when it implements {@link Interaction}.
 */
public class GenericDialogFragment extends DialogFragment {
    private static final String ARG_TYPE = "type";
    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_POSITIVE = "positive";
    private static final String ARG_NEGATIVE = "negative";

    public enum MessageType {
        MESSAGE,
        PROGRESS
    }

    public interface Interaction {
        /** which is 0 for the first (positive) button and 1 for the second; label is its text. */
        void onDialogButtonClick(int which, String label);
    }

    public static GenericDialogFragment newInstance(MessageType type) {
        GenericDialogFragment fragment = new GenericDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    /** A message dialog; title and negative may be null. */
    public static GenericDialogFragment newMessage(String title, String message, String positive, String negative) {
        GenericDialogFragment fragment = newInstance(MessageType.MESSAGE);
        Bundle args = fragment.getArguments();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        args.putString(ARG_POSITIVE, positive);
        args.putString(ARG_NEGATIVE, negative);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        if (args.getSerializable(ARG_TYPE) == MessageType.PROGRESS) {
            setCancelable(false);
            return builder.setView(new ProgressBar(getActivity())).create();
        }
        final String positive = args.getString(ARG_POSITIVE);
        final String negative = args.getString(ARG_NEGATIVE);
        builder.setTitle(args.getString(ARG_TITLE)).setMessage(args.getString(ARG_MESSAGE));
        builder.setPositiveButton(positive, (dialog, id) -> notifyClick(0, positive));
        if (negative != null) {
            builder.setNegativeButton(negative, (dialog, id) -> notifyClick(1, negative));
        }
        return builder.create();
    }

    private void notifyClick(int which, String label) {
        if (getActivity() instanceof Interaction) {
            ((Interaction) getActivity()).onDialogButtonClick(which, label);
        }
    }
}
