/*
 * Defines what a tab view must offer and, nested inside, a title value put together through a
 * builder. The title's constructor is private and is called only by build(), which copies the
 * builder's four fields. No setters exist, so a built title keeps its values when the builder is
 * changed afterwards.
 */
package com.dravara.gudong.widget.tab;

import android.view.View;

/**
 * One tab of a VerticalTabLayout: its view and the title it shows.
 */
public interface TabItem {

    View getTabView();

    TabItem setTitle(TabTitle title);

    TabTitle getTitle();

    /**
     * A tab's text with its size and its colours when selected and when not.
     */
    class TabTitle {
        private String content;
        private int colorSelected;
        private int colorNormal;
        private int titleTextSize;

        private TabTitle(TabTitleBuilder builder) {
            this.content = builder.content;
            this.colorSelected = builder.colorSelected;
            this.colorNormal = builder.colorNormal;
            this.titleTextSize = builder.titleTextSize;
        }

        public String getContent() {
            return content;
        }

        public int getColorSelected() {
            return colorSelected;
        }

        public int getColorNormal() {
            return colorNormal;
        }

        public int getTitleTextSize() {
            return titleTextSize;
        }

        public static class TabTitleBuilder {
            /**
             * These defaults apply to any field whose setter isn't called, so build() on a fresh
             * builder gives an empty 16 sp title.
             */
            private String content = "";
            private int colorSelected = 0xFFFF8700;
            private int colorNormal = 0xFF666666;
            private int titleTextSize = 16;

            /**
             * A null argument is stored as given and replaces the empty default.
             */
            public TabTitleBuilder setContent(String content) {
                this.content = content;
                return this;
            }

            /**
             * Both colours are set in one call, the selected colour first.
             */
            public TabTitleBuilder setTextColor(int colorSelected, int colorNormal) {
                this.colorSelected = colorSelected;
                this.colorNormal = colorNormal;
                return this;
            }

            /**
             * In sp.
             */
            public TabTitleBuilder setTextSize(int titleTextSize) {
                this.titleTextSize = titleTextSize;
                return this;
            }

            /**
             * Each call makes a new TabTitle from the current values, so one builder can yield
             * several titles.
             */
            public TabTitle build() {
                return new TabTitle(this);
            }
        }
    }
}
