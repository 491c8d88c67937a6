/*
 * Sequence that can also hand out a nested sequence by integer index.
 */
package app.sequence;

public interface IndexedSequence extends SequenceSource {
    SequenceSource sequenceAt(int index);
}
