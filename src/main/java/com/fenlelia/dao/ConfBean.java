/*
 * Carries the configuration strings that AccessDB.getConf reads from the first confTable row.
 */
package com.fenlelia.dao;

public class ConfBean {
	private String read;
	private String dureeRecord;
	private String timeNotif;

	public String getRead() {
		return read;
	}

	public void setRead(String read) {
		this.read = read;
	}

	public String getDureeRecord() {
		return dureeRecord;
	}

	public void setDureeRecord(String dureeRecord) {
		this.dureeRecord = dureeRecord;
	}

	public String getTimeNotif() {
		return timeNotif;
	}

	public void setTimeNotif(String timeNotif) {
		this.timeNotif = timeNotif;
	}

	/**
	 * Argument order follows the column order read, dureeRecord, timeNotif of the getConf query.
	 */
	public ConfBean(String read, String dureeRecord, String timeNotif) {
		super();
		this.read = read;
		this.dureeRecord = dureeRecord;
		this.timeNotif = timeNotif;
	}

	/**
	 * getConf uses this when confTable has no row, so all three fields stay null.
	 */
	public ConfBean() {

	}
}
