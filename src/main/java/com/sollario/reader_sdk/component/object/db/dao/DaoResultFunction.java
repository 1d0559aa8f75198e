/*
 * Converts one input according to an operation code and a captured object. Code 0 gives the
 * position of an article's guid in a captured list. Codes 1 and 2 turn a list into an array
 * through two kinds of commons-lang3 ArrayCollector, and any other code looks the input up as a
 * String key in a captured Map.
 */
package com.sollario.reader_sdk.component.object.db.dao;

import com.sollario.reader_sdk.component.object.content.template.TemplateArticle;

import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.apache.commons.lang3.stream.Streams;

public final class DaoResultFunction implements Function {
    public final int operation;
    public final Object captured;

    public DaoResultFunction(Object captured, int operation) {
        this.operation = operation;
        this.captured = captured;
    }

    @Override // java.util.function.Function
    public final Object apply(Object input) {
        int i = this.operation;
        Object captured = this.captured;
        switch (i) {
            case 0:
                // indexOf gives -1 when the guid is absent, and the result comes back boxed as an
                // Integer.
                return ((List) captured).indexOf(((TemplateArticle) input).getArticleGuid());
            case 1:
                Streams.ArrayCollector arrayCollector = (Streams.ArrayCollector) captured;
                List list = (List) input;
                // The collector's own finisher makes an array of its element type.
                return arrayCollector.finisher().apply(list);
            case 2:
                org.apache.commons.lang3.Streams.ArrayCollector arrayCollector2 = (org.apache.commons.lang3.Streams.ArrayCollector) captured;
                List list2 = (List) input;
                return arrayCollector2.finisher().apply(list2);
            default:
                return ((Map) captured).get((String) input);
        }
    }
}
