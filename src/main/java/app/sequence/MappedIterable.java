/*
 * Lazy mapped view of another sequence. Each iterator() call starts a fresh MappingIterator over a
 * new source iterator, so the transform runs again on every traversal.
 */
package app.sequence;

import kotlin.jvm.functions.Function1;

import java.util.Iterator;

public final class MappedIterable implements SequenceSource {
    public final SequenceSource source;
    public final Function1 transform;

    public MappedIterable(SequenceSource source, Function1 transform) {
        this.source = source;
        this.transform = transform;
    }

    @Override // app.sequence.SequenceSource
    public final Iterator iterator() {
        return new MappingIterator(this);
    }
}
