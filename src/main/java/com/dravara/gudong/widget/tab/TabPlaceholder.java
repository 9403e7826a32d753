/*
 * Empty package-private class with no members or behavior.
 */
package com.dravara.gudong.widget.tab;

class TabPlaceholder {
}
