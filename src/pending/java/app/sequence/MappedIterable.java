package app.sequence;

import app.callback.Consumer2;

import java.util.Iterator;

public final class MappedIterable implements SequenceSource {
    public final SequenceSource source;
    public final Consumer2 transform;

    public MappedIterable(SequenceSource source, Consumer2 transform) {
        this.source = source;
        this.transform = transform;
    }

    /**
     * Nothing is computed up front; every new pass runs the transform again on each element.
     */
    @Override // app.sequence.SequenceSource
    public final Iterator iterator() {
        return new MappingIterator(this);
    }
}
