/*
 * Holds a report table: an action, a list of title cells, a cols list and a rows list of
 * ReportRowsEntity. Unlike most neighbouring entities, it implements only Serializable, not
 * ParserEntity. The lists are stored and returned by reference, not copied.
 */
package com.dalmevio.testcontrol.entity;

import java.io.Serializable;
import java.util.List;

public class ReportDataEntity implements Serializable{
	
	ActionEntity action;
	List<ReportDataTitleEntity> title;
	List<ReportDataColsEntity> cols;
	List<ReportRowsEntity> rows;

	public ActionEntity getAction() {
		return action;
	}

	public void setAction(ActionEntity action) {
		this.action = action;
	}

	public List<ReportDataTitleEntity> getTitle() {
		return title;
	}

	public void setTitle(List<ReportDataTitleEntity> title) {
		this.title = title;
	}

	public List<ReportDataColsEntity> getCols() {
		return cols;
	}

	public void setCols(List<ReportDataColsEntity> cols) {
		this.cols = cols;
	}

	public List<ReportRowsEntity> getRows() {
		return rows;
	}

	public void setRows(List<ReportRowsEntity> rows) {
		this.rows = rows;
	}

}
