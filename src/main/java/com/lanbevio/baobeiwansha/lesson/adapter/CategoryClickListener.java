/*
 * Opens the category detail screen for one tile when it is tapped, titling it with the tile's name
 * followed by the outer row's label in square brackets.
 */
package com.lanbevio.baobeiwansha.lesson.adapter;

import android.view.View;

import com.lanbevio.baobeiwansha.bean.Category;
import com.lanbevio.baobeiwansha.lesson.activity.CategoryDetailActivity;

class CategoryClickListener implements View.OnClickListener {
    final LessonCategoryAdapter owner;
    final Category category;

    CategoryClickListener(LessonCategoryAdapter owner, Category category) {
        this.owner = owner;
        this.category = category;
    }

    @Override
    public void onClick(View v) {

        // For example, category "Songs" in a row labelled "Music" gives the title "Songs[Music]".
        String categoryName = category.getCategory_name() + "["+owner.categoryName+"]";
        CategoryDetailActivity.startForResult(owner.activity,category.getCategory_id(),categoryName);
    }
}
