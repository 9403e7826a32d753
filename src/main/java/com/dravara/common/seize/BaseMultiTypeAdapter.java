package com.dravara.common.seize;

/**
 * Seize adapter whose source rows come in several types; each subclass names the type of every
 * row.
 */
public abstract class BaseMultiTypeAdapter extends BaseSeizeAdapter {

    @Override
    public abstract int getSourceItemViewType(int position);
}
