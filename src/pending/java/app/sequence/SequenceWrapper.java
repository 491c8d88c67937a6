/*
 * Bundles a source sequence with a transform and a mapper. Each iterator() call builds a new
 * WrapperIterator that reads all three through this object, so traversals do not share iteration
 * state.
 */
package app.sequence;

import app.callback.Consumer2;
import app.engine.MappingFunction;

import java.util.Iterator;

public final class SequenceWrapper implements SequenceSource {
    public final SequenceSource source;
    public final Consumer2 transform;
    public final MappingFunction mapper;

    public SequenceWrapper(SequenceSource source, Consumer2 transform, MappingFunction mapper) {
        this.source = source;
        this.transform = transform;
        this.mapper = mapper;
    }

    @Override // app.sequence.SequenceSource
    public final Iterator iterator() {
        return new WrapperIterator(this);
    }
}
