/*
 * Shared empty sequence. Its iterator yields nothing, and asking for a nested sequence at any
 * index, even a negative one, returns the same empty instance.
 */
package app.sequence;

import app.collections.EmptyIterator;

import java.util.Iterator;

public final class EmptySequence implements SequenceSource, IndexedSequence {
    public static final EmptySequence INSTANCE = new EmptySequence();

    @Override // app.sequence.IndexedSequence
    public final SequenceSource sequenceAt(int index) {
        return INSTANCE;
    }

    @Override // app.sequence.SequenceSource
    public final Iterator iterator() {
        return EmptyIterator.INSTANCE;
    }
}
