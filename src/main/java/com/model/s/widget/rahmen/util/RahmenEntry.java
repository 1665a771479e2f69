/*
 * Holder for one saved entry: an int id, a title and a list of file names. The list starts empty,
 * and setFiles replaces it by reference.
 */
package com.model.s.widget.rahmen.util;

import java.util.ArrayList;
import java.util.List;

public final class RahmenEntry {
	private int id;
	private String title;
	private List<String> files = new ArrayList<String>();
	
	public final int getId() {
		return id;
	}
	public final void setId(int id) {
		this.id = id;
	}
	public final void setTitle(String title) {
		this.title = title;
	}
	public final void setFiles(List<String> files) {
		this.files = files;
	}
	public final String getTitle() {
		return title;
	}
	public final List<String> getFiles() {
		return files;
	}
	
}
