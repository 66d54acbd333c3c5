/*
 * Orders BookCategoryBean objects by getPosition, ascending: positions 3 and 1 give 1, so the bean
 * at position 1 sorts first, and equal positions give 0.
 */
package com.braralor.model;

import com.braralor.model.jsonbean.BookCategoryBean;

import java.util.Comparator;

public class SortComparatorUtil implements Comparator<BookCategoryBean> {

    @Override
    public int compare(BookCategoryBean o1, BookCategoryBean o2) {
        if (o1.getPosition() > o2.getPosition()) {
            return 1;
        } else if (o1.getPosition() < o2.getPosition()) {
            return -1;
        } else {
            return 0;
        }
    }
}
