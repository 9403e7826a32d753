/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.dravara.common.dialog;

 class DialogHolder {
}
