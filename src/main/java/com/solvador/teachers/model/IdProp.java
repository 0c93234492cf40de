/*
 * Holds two lists of ids, grade and class, each stored and returned by reference with no copying;
 * both are null until set.
 */
package com.solvador.teachers.model;

import java.util.ArrayList;

public class IdProp {
	private ArrayList<String> listGradeId;
	private ArrayList<String> listClassId;

	public ArrayList<String> getListGradeId() {
		return listGradeId;
	}

	public void setListGradeId(ArrayList<String> listGradeId) {
		this.listGradeId = listGradeId;
	}

	public ArrayList<String> getListClassId() {
		return listClassId;
	}

	public void setListClassId(ArrayList<String> listClassID) {
		this.listClassId = listClassID;
	}
}
