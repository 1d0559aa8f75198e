/*
 * Merges two lists by appending the second to the first and returning the first, in the form of a
 * BinaryOperator combiner.
 */
package app.util.stream;

import java.util.List;
import java.util.Set;
import java.util.function.BinaryOperator;

import org.apache.commons.lang3.stream.Streams;

public final class ListMergeOperator implements BinaryOperator {

    public final int mode;

    /**
     * @param mode 0 = touches {@link Streams.ArrayCollector},
     *             else {@link org.apache.commons.lang3.Streams.ArrayCollector};
     *             both append the second list to the first
     */
    public ListMergeOperator(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object apply(Object o1, Object o2) {
        switch (mode) {
            case 0: {
                Set characteristics = new Streams.ArrayCollector<>(Object.class).characteristics();
                //noinspection unchecked
                ((List) o1).addAll((List<?>) o2);
                return o1;
            }

            default: {
                Set characteristics = new org.apache.commons.lang3.Streams.ArrayCollector<>(Object.class).characteristics();
                //noinspection unchecked
                ((List) o1).addAll((List<?>) o2);
                return o1;
            }
        }
    }
}
