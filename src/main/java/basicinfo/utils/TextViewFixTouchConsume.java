/*
 * Lets text with links sit inside a clickable parent. When LocalLinkMovementMethod is set, the
 * view hands each touch to it and returns its answer directly, skipping TextView's own handling;
 * the method claims only down and up events that land on a ClickableSpan. Any other touch returns
 * false, so the parent's listener gets it.
 */
package basicinfo.utils;

import android.content.Context;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * TextView whose links are clickable while touches off the links fall through to the parent.
 */
public class TextViewFixTouchConsume extends TextView {

    public TextViewFixTouchConsume(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With any other movement method, or text that is not Spannable, the view behaves as a
        // plain TextView.
        if (getMovementMethod() instanceof LocalLinkMovementMethod && getText() instanceof Spannable) {
            // Returning the method's false here is what lets the touch reach the parent.
            return getMovementMethod().onTouchEvent(this, (Spannable) getText(), event);
        }
        return super.onTouchEvent(event);
    }

    /**
     * Handles a touch only when it lands on a ClickableSpan, which is clicked on release.
     */
    public static class LocalLinkMovementMethod extends LinkMovementMethod {
        private static LocalLinkMovementMethod instance;

        /**
         * One instance is created on first use and shared by all views; it holds no per-view
         * state.
         */
        public static LocalLinkMovementMethod getInstance() {
            if (instance == null) {
                instance = new LocalLinkMovementMethod();
            }
            return instance;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            int action = event.getAction();
            // Moves and cancels are never claimed, so scrolling parents keep working.
            if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
                return false;
            }
            // Moves the touch into layout coordinates: a touch at x 50 with 16 px left padding and
            // no scroll hits layout x 34.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            // Zero-width range at the touched character, so only spans covering that offset are
            // found.
            ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);
            if (links.length == 0) {
                // Clears a highlight left by an earlier down so no stale link stays marked.
                Selection.removeSelection(buffer);
                return false;
            }
            if (action == MotionEvent.ACTION_UP) {
                // Only the first span is clicked if several overlap at the offset.
                links[0].onClick(widget);
            } else {
                // On down the link is only highlighted; the click waits for the release.
                Selection.setSelection(buffer, buffer.getSpanStart(links[0]), buffer.getSpanEnd(links[0]));
            }
            return true;
        }
    }
}
