/*
 * Supplies parallel arrays of tab fragment classes, icons and titles.
 */
package com.drarazo.one_card.lifepay.model;

public interface IHomeService {
    Class[] getFragment();

    int[] getIcons();

    String[] getTitles();
}
