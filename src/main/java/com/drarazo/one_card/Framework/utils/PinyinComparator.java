/*
 * Orders CityInfo entries by their sort letters with plain string comparison, except that "#" goes
 * after any other value.
 */
package com.drarazo.one_card.Framework.utils;

import com.drarazo.one_card.lifepay.model.entity.CityInfo;

import java.util.Comparator;

/**
 * 按首字母排序城市，"#" 排在最后
 */
public class PinyinComparator implements Comparator<CityInfo> {

    @Override
    public int compare(CityInfo o1, CityInfo o2) {
        if ("#".equals(o1.getSortLetters()) && !"#".equals(o2.getSortLetters())) {
            return 1;
        } else if (!"#".equals(o1.getSortLetters()) && "#".equals(o2.getSortLetters())) {
            return -1;
        }
        // When both or neither are "#", ordinary compareTo decides, so two "#" entries compare
        // equal; a null sort letter on o1 throws here.
        return o1.getSortLetters().compareTo(o2.getSortLetters());
    }
}
