/*
 * Holds alert, forceReadFlag and messageType as Strings, plus a list of further JiGuangMessage
 * objects, so instances can nest to any depth; nothing here copies or limits that nesting.
 */
package com.solvador.teachers.model;

import java.util.List;

public class JiGuangMessage {

	private String alert;
	/**
	 * A String here, not the int used in the request and message beans.
	 */
	private String forceReadFlag;
	private String messageType;
	private List<JiGuangMessage> jiGuangMessage;

	public String getAlert() {
		return alert;
	}

	public void setAlert(String alert) {
		this.alert = alert;
	}

	public String getForceReadFlag() {
		return forceReadFlag;
	}

	public void setForceReadFlag(String forceReadFlag) {
		this.forceReadFlag = forceReadFlag;
	}

	public String getMessageType() {
		return messageType;
	}

	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	public List<JiGuangMessage> getJiGuangMessage() {
		return jiGuangMessage;
	}

	public void setJiGuangMessage(List<JiGuangMessage> jiGuangMessage) {
		this.jiGuangMessage = jiGuangMessage;
	}

}
