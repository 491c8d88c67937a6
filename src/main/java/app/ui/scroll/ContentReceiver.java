/*
 * Handles content delivered to a TextView by writing every clip item that converts to text into
 * the view's Editable. The first usable item replaces the current selection, and each later one is
 * added at the selection end after a newline. Payloads from the input method (source 2) are
 * returned unchanged, which leaves them to the default handling. Every other payload is fully
 * consumed, and null is returned.
 */
package app.ui.scroll;

import android.content.ClipData;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ContentInfoCompat;
import androidx.core.view.OnReceiveContentListener;

public final class ContentReceiver implements OnReceiveContentListener {
    /**
     * Level 3 is Log.DEBUG, so the payload is only formatted and logged when debug logging is
     * enabled for this tag.
     */
    @Override
    public final ContentInfoCompat onReceiveContent(View textView, ContentInfoCompat contentPayload) {
        if (Log.isLoggable("ReceiveContent", 3)) {
            Log.d("ReceiveContent", "onReceive: " + contentPayload);
        }
        ContentInfoCompat payload = contentPayload;
        if (payload.getSource() == 2) {
            return contentPayload;
        }
        ClipData contentData = payload.getClip();
        int tags = payload.getFlags();
        // The view must be a TextView whose text is an Editable; any other view or text type
        // throws ClassCastException.
        TextView view = (TextView) textView;
        Editable editable = (Editable) view.getText();
        Context context = view.getContext();
        int length = contentData.getItemCount();
        boolean done = false;
        for (int i = 0; i < length; i++) {
            ClipData.Item item = contentData.getItemAt(i);
            CharSequence styledText = null;
            // Flag bit 1 is FLAG_CONVERT_TO_PLAIN_TEXT. Spanned text is flattened with toString so
            // that its styling is dropped; without the flag, styled text is kept.
            if ((tags & 1) != 0) {
                CharSequence text = item.coerceToText(context);
                if (text instanceof Spanned) {
                    text = text.toString();
                }
                styledText = text;
            } else {
                styledText = item.coerceToStyledText(context);
            }
            // Items that convert to null are skipped and do not count as the first insertion, so
            // the next usable item still replaces the selection.
            if (styledText != null) {
                if (!done) {
                    int start = Selection.getSelectionStart(editable);
                    int end = Selection.getSelectionEnd(editable);
                    // The ends are ordered and a missing selection (-1) is clamped to 0. For
                    // example, start 5 and end 2 replace 2..5, and start -1 and end -1 insert at
                    // position 0.
                    int min = Math.max(0, Math.min(start, end));
                    int max = Math.max(0, Math.max(start, end));
                    // The selection is collapsed to max before the replace, so it sits at the end
                    // of the replaced range. The following items use that point as their insertion
                    // position.
                    Selection.setSelection(editable, max);
                    editable.replace(min, max, styledText);
                    done = true;
                } else {
                    // Each item after the first goes at the current selection end, preceded by its
                    // own newline, so three items end up on three lines.
                    editable.insert(Selection.getSelectionEnd(editable), "\n");
                    editable.insert(Selection.getSelectionEnd(editable), styledText);
                }
            }
        }
        return null;
    }
}
