/*
 * Stand-in for com.chad.library.adapter.base.entity.MultiItemEntity of BaseRecyclerViewAdapterHelper
 * 2.x (not served by any registry). Written for this app's callers: a bean shown by a
 * BaseMultiItemQuickAdapter tells the adapter which of its layouts to use.
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    /**
     * The type registered with BaseMultiItemQuickAdapter.addItemType for this item's layout.
     */
    int getItemType();
}
