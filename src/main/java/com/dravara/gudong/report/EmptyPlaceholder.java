/*
 * Declares an empty package-private class with no members.
 */
package com.dravara.gudong.report;

class EmptyPlaceholder {
}
