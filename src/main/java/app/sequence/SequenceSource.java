/*
 * Minimal contract for anything that can produce an iterator.
 */
package app.sequence;

import java.util.Iterator;

public interface SequenceSource {
    Iterator iterator();
}
