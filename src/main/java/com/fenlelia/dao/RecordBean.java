/*
 * Pairs a recorded file name with its recording date, both kept as the strings
 * AccessDB.getListfilesToPlay reads from the fileName and dateRecord columns of listRecords.
 */
package com.fenlelia.dao;

/**
 *
 *
 * Type de donées pour les fichiers enregistrés
 *
 */
public class RecordBean {
    private String fileToPlay;
    private String dateRecord;

    /**
     * Argument order matches the column order of that query.
     */
    public RecordBean(String fileToPlay, String dateRecord) {
        super();
        this.fileToPlay = fileToPlay;
        this.dateRecord = dateRecord;
    }

    public String getFileToPlay() {
        return fileToPlay;
    }

    public void setFileToPlay(String fileToPlay) {
        this.fileToPlay = fileToPlay;
    }

    public String getDateRecord() {
        return dateRecord;
    }

    public void setDateRecord(String dateRecord) {
        this.dateRecord = dateRecord;
    }

}
