package com.custom.view.sortlistview;

import java.io.Serializable;

/**
 * An entry of a sorted list with a letter side bar. Subclasses whose name lives in another field
 * override getSortName; sortLetters is the entry's index letter, kept by the adapter that sorts it.
 */
public class SortBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String sortName;
	private String sortLetters;

	public void setSortName(String sortName) {
		this.sortName = sortName;
	}

	public String getSortName() {
		return sortName;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public String getSortLetters() {
		return sortLetters;
	}
}
