/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.dravara.gudong.ui.main.category.view;

class CategoryHeaderPlaceholder {
}
