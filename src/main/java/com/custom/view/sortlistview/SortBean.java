/*
 * Base type for entries of the letter-indexed list, whose index letter is set by the adapter.
 */
package com.custom.view.sortlistview;

import java.io.Serializable;

/**
 * An entry of a sorted list with a letter side bar. Subclasses override getSortName (null here);
 * sortLetters is the entry's index letter, kept by the adapter that sorts it.
 */
public class SortBean implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Written by SortBaseAdapter.setList and null until then.
	 */
	private String sortLetters;

	public String getSortName() {
		return null;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public String getSortLetters() {
		return sortLetters;
	}
}
