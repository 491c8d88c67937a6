/*
 * Sequence whose iterator depends on mode. Mode 0 runs the source sequence's elements through the
 * transform, and any other mode passes this object to CategoryUtils.
 */
package app.sequence;

import app.callback.Consumer2;

import java.util.Iterator;

public final class MappedSequence implements SequenceSource {
    public final int mode;
    public final Object source;
    public final Consumer2 transform;

    /**
     * The mode is the last argument here but is stored first, so check the order at call sites.
     */
    public MappedSequence(Object source, Consumer2 transform, int mode) {
        this.mode = mode;
        this.source = source;
        this.transform = transform;
    }

    @Override // app.sequence.SequenceSource
    public final Iterator iterator() {
        switch (this.mode) {
            case 0:
                return new TransformIterator(((SequenceSource) this.source).iterator(), this.transform);
            default:
                return new CategoryUtils(this);
        }
    }
}
