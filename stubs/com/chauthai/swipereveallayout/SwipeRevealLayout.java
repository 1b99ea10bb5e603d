package com.chauthai.swipereveallayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the SwipeRevealLayout library's row that slides its main view aside to show the view under
 * it. The first child is the view under, the last the main view; opening slides the main view left by the
 * width of the view under it. States: 0 closed, 2 open (1 closing, 3 opening and 4 dragging don't occur
 * here, since it doesn't animate or take drags).
 */
public class SwipeRevealLayout extends FrameLayout {

    public static final int STATE_CLOSE = 0;
    public static final int STATE_OPEN = 2;

    /** How many layout passes it has had. */
    public int v;
    /** Whether a drag was aborted. */
    public boolean i;
    public final DragHelper r = new DragHelper();

    private int state = STATE_CLOSE;
    private boolean lockDrag;
    private DragStateChangeListener dragStateChangeListener;

    public SwipeRevealLayout(Context context) {
        super(context);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLockDrag(boolean lock) {
        this.lockDrag = lock;
    }

    public void setDragStateChangeListener(DragStateChangeListener listener) {
        this.dragStateChangeListener = listener;
    }

    /** Closes. */
    public void e(boolean animation) {
        setState(STATE_CLOSE);
    }

    /** Opens. */
    public void g(boolean animation) {
        setState(STATE_OPEN);
    }

    private void setState(int newState) {
        state = newState;
        placeMainView();
        if (dragStateChangeListener != null) {
            dragStateChangeListener.onDragStateChanged(newState);
        }
    }

    private void placeMainView() {
        if (getChildCount() < 2) {
            return;
        }
        View main = getChildAt(getChildCount() - 1);
        View under = getChildAt(0);
        main.setTranslationX(state == STATE_OPEN ? -under.getWidth() : 0);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        i = false;
        placeMainView();
        v++;
    }

    /** Its drag tracker. */
    public class DragHelper {

        /** Aborts any drag. */
        public void a() {
            i = true;
        }
    }

    /** Told of each state change. */
    public interface DragStateChangeListener {

        void onDragStateChanged(int state);
    }
}
