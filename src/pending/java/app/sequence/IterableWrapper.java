/*
 * Iterable that picks its iterator by kind. Kind 0 walks the characters of a CharSequenceIterable.
 */
package app.sequence;

import app.markers.SequenceMarker;
import app.ui.compose.CharSequenceIterable;
import app.ui.compose.CharSequenceIterator;

import java.util.ArrayList;
import java.util.Iterator;

public final class IterableWrapper implements Iterable, SequenceMarker {
    public final int kind;
    public final Object value;

    public IterableWrapper(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    @Override // java.lang.Iterable
    public final Iterator iterator() {
        switch (this.kind) {
            case 0:
                return new CharSequenceIterator((CharSequenceIterable) this.value);
            default:
                // Every kind other than 0 expects a TaskCallable whose value is an ArrayList, and
                // wraps that list's iterator. The field is read directly, so call() is never run.
                return new IteratorWrapper(((ArrayList) ((TaskCallable) this.value).value).iterator());
        }
    }
}
