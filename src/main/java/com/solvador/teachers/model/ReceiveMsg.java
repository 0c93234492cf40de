/*
 * Keeps one message and its type in static fields shared across the process; each setter replaces
 * the previous value, and both start as null.
 */
package com.solvador.teachers.model;

public class ReceiveMsg {
	private static String receivemsg = null;
	private static String receivemsgtype=null;

	public static String getReceiveMsg() {
		return receivemsg;
	}

	public static void setReceiveMsg(String getrecievemsg) {
		receivemsg = getrecievemsg;
	}

	public static String getReceivemsgType() {
		return receivemsgtype;
	}

	public static void setReceivemsgType(String getrecievemsgtype) {
		receivemsgtype = getrecievemsgtype;
	}
}
