package app.core;

import android.content.Context;

/**
 * The Class CallbackHolder.
 */
public abstract class CallbackHolder
{

    /**
     * The Interface OnActionListener.
     */
    public static interface OnActionListener
    {

        void onAction();
    }

    /**
     * The Interface OnCancelListener.
     */
    public static interface OnCancelListener
    {

        void onCancel();
    }

    /**
     * The Interface OnDismissListener.
     */
    public static interface OnDismissListener
    {

        void onDismiss();
    }


    /** The tag. */
    public String tag;

    /** The cancel listener. */
    public OnCancelListener cancelListener;

    /** The action listener. */
    public OnActionListener actionListener;

    /** The listener. */
    public OnDismissListener listener;

    /** The context. */
    public final Context context;

    /**
     * Instantiates a new callback holder.
     *
     * @param context the context
     */
    public CallbackHolder(Context context)
    {
        this.context = context;
    }
}
