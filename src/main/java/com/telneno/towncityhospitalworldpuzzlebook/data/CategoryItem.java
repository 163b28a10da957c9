package com.telneno.towncityhospitalworldpuzzlebook.data;

/**
 * One category: its label, its name, and its image and icon drawables.
 */
public class CategoryItem {
    final String label;
    final String name;
    final int imageId;
    final int iconId;

    public CategoryItem(String label, String name, int imageId, int iconId) {
        this.label = label;
        this.name = name;
        this.imageId = imageId;
        this.iconId = iconId;
    }
}
