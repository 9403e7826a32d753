/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.dravara.common.widget.dialog;

class DialogPlaceholder {
}
