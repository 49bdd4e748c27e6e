/*
 * Subclasses SortBean without adding any fields or methods, so all of its behavior comes from
 * SortBean.
 */
package com.nornerel.data;

import com.custom.view.sortlistview.SortBean;

public class SortModel extends SortBean {
}
