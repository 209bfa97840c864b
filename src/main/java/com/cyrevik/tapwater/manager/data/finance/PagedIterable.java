package com.cyrevik.tapwater.manager.data.finance;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Walks rows that are loaded one page at a time. The loader is asked for the next page whenever
 * the current one is used up, and iteration ends at the first empty (or null) page. The loader
 * carries its own cursor, so each instance is meant to be iterated once.
 */
public class PagedIterable<T> implements Iterable<T> {

    public interface PageLoader<T> {
        List<T> nextPage();
    }

    private final PageLoader<T> loader;

    public PagedIterable(PageLoader<T> loader) {
        this.loader = loader;
    }

    @Override
    public Iterator<T> iterator() {
        return new Iterator<T>() {
            private Iterator<T> page = Collections.emptyIterator();
            private boolean exhausted = false;

            @Override
            public boolean hasNext() {
                while (!page.hasNext() && !exhausted) {
                    List<T> rows = loader.nextPage();
                    if (rows == null || rows.isEmpty()) {
                        exhausted = true;
                    } else {
                        page = rows.iterator();
                    }
                }
                return page.hasNext();
            }

            @Override
            public T next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                return page.next();
            }
        };
    }
}
