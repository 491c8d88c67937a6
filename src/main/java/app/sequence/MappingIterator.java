/*
 * Iterator that applies the owning MappedIterable's transform to each element of the source as the
 * element is taken. The source iterator is obtained once, in the constructor.
 */
package app.sequence;

import kotlin.jvm.internal.markers.KMappedMarker;

import java.util.Iterator;

public final class MappingIterator implements Iterator, KMappedMarker {
    public final Iterator iterator;
    public final MappedIterable sequence;

    public MappingIterator(MappedIterable mappedIterable) {
        this.sequence = mappedIterable;
        this.iterator = mappedIterable.source.iterator();
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override // java.util.Iterator
    public final Object next() {
        // Each call maps exactly one source element, and nothing is cached, so a transform with
        // side effects runs once per element taken.
        return this.sequence.transform.invoke(this.iterator.next());
    }

    @Override // java.util.Iterator
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
