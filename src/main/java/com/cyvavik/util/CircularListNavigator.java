package com.cyvavik.util;

import java.util.List;

/**
 * Walks through a list in both directions, wrapping around at both ends.
 *
 * @param <T> The type of the list's elements.
 */
public class CircularListNavigator<T> {

    private final List<T> list;
    private int index = 0;

    public CircularListNavigator(List<T> list) {
        this.list = list;
    }

    public void moveToNext() {
        index = (index + 1) % list.size();
    }

    public void moveToPrevious() {
        index = (index - 1 + list.size()) % list.size();
    }

    public T getCurrent() {
        return list.get(index);
    }
}
