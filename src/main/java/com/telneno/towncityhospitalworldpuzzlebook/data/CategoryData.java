/*
 * Holds the categories as parallel static arrays, in which one index picks a label, a lowercase
 * name, a card image and an icon; all four arrays must keep the same length and order.
 */
package com.telneno.towncityhospitalworldpuzzlebook.data;

import com.telneno.towncityhospitalworldpuzzlebook.R;

/**
 * The categories, one entry per index in each array.
 */
public class CategoryData {
    public static String[] labels = {"Town", "City", "Hospital"};
    public static String[] names = {"town", "city", "hospital"};
    public static Integer[] imageIds = {R.drawable.cat_town, R.drawable.cat_city, R.drawable.cat_hospital};
    public static Integer[] iconIds = {R.drawable.icon_town, R.drawable.icon_city, R.drawable.icon_hospital};
}
