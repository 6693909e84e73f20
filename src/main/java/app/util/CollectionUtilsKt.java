package app.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;

/**
 * Its superclass CollectionsBase adds no members of its own; it only extends ColourCodeText.
 */
public final class CollectionUtilsKt extends CollectionsBase {
    /**
     * Copies every item in order. An empty input returns the shared empty list and a single item
     * returns a singleton list, so the caller may get an immutable list.
     */
    public static final List toList(Sequence sequence) {
        ArrayList items = new ArrayList<>();
        List result = items;
        for (Iterator iterator = sequence.iterator(); iterator.hasNext();) {
            Object item = iterator.next();
            items.add(item);
        }
        // Empty and single-element results are swapped for compact immutable lists
        int size = result.size();
        if (size != 0) {
            if (size == 1) {
                result = Collections.singletonList(result.get(0));
                Intrinsics.checkNotNullExpressionValue(result, "singletonList(element)");
            }
        } else {
            result = kotlin.collections.EmptyList.INSTANCE;
        }
        return result;
    }
}
