/*
 * Splits a list into consecutive pages of at most pageSize elements, 500 by default, handing out
 * one page per nextPage or next call. The page count is fixed when the iterator is built. nextPage
 * advances pageIndex and returns a subList view, or null once every page has been taken.
 */
package com.zentezo.component.basetool.collect;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import java.util.Iterator;
import java.util.List;

/**
 * List 分页迭代器，每次 next() 返回一页子列表。
 */
public class PageIterator<T> implements Iterator {


    private static final int DEFAULT_PAGE_SIZE = 500;

    private List<T> source;
    private int pageIndex = 0;
    private int pageSize;
    private int pageCount;

    public PageIterator(List<T> source) {
        this(source, DEFAULT_PAGE_SIZE);
    }

    public PageIterator(List<T> source, int pageSize) {
        this.source = source;
        this.pageSize = pageSize;
        this.pageCount = computePageCount();
    }

    private int computePageCount() {
        BlockTracer2.enter(31969);
        int size = source.size();
        if (size == 0) {
            BlockTracer2.exit(31969);
            return 0;
        }
        if (size <= pageSize) {
            BlockTracer2.exit(31969);
            return 1;
        }

        // Example: 1001 elements with pageSize 500 gives ceil(2.002) = 3 pages, covering 0-500,
        // 500-1000 and 1000-1001.
        int pageCount = (int) Math.ceil(source.size() / (double) pageSize);
        BlockTracer2.exit(31969);
        return pageCount;
    }

    /**
     * 是否已经取完所有页。
     */
    public boolean isLastPage() {
        BlockTracer2.enter(31968);
        // Unlike hasNext, this recomputes the count from the source's current size instead of
        // using the count fixed at construction.
        boolean lastPage = pageIndex == computePageCount();
        BlockTracer2.exit(31968);
        return lastPage;
    }

    /**
     * 获取下一页数据，如果没有返回null。
     */
    public List<T> nextPage() {
        BlockTracer2.enter(31967);
        if (hasNext()) {
            int start = pageIndex * pageSize;
            int end = start + pageSize;
            // Clamps the last page, so with 1001 elements it ends at index 1001 rather than 1500.
            if (end > source.size()) {
                end = source.size();
            }
            pageIndex++;
            // The page is a view backed by source, and under the List contract its behaviour is
            // undefined once source is structurally changed.
            List<T> list = source.subList(start, end);
            BlockTracer2.exit(31967);
            return list;
        }
        BlockTracer2.exit(31967);
        return null;
    }

    @Override
    public boolean hasNext() {
        return pageIndex < pageCount;
    }

    @Override
    public Object next() {
        BlockTracer2.enter(31970);
        List<T> page = nextPage();
        BlockTracer2.exit(31970);
        return page;
    }

}
