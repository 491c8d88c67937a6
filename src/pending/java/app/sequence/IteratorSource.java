/*
 * Adapts different stored values into a sequence, picking the adapter by kind.
 */
package app.sequence;

import app.collections.ArrayIterator;
import app.iterators.GeneratorIterator;
import app.ui.compose.CharIterator;

import java.util.Iterator;

public final class IteratorSource implements SequenceSource {
    public final int kind;
    public final Object value;

    public IteratorSource(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    @Override // app.sequence.SequenceSource
    public final Iterator iterator() {
        switch (this.kind) {
            case 0:
                // The stored iterator itself is returned, so repeated iterator() calls share one
                // cursor, and the sequence can be walked only once.
                return (Iterator) this.value;
            case 1:
                return new CharIterator((CharSequence) this.value);
            case 2:
                return new ArrayIterator(1, (Object[]) this.value);
            case 3:
                return ((Iterable) this.value).iterator();
            default:
                // Kinds beyond 3, and negative kinds, pass this source to GeneratorIterator, which
                // must then handle the stored value.
                return new GeneratorIterator(this);
        }
    }
}
