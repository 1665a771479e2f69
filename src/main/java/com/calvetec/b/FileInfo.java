package com.calvetec.b;

/**
 * One row of the file view.
 */
public final class FileInfo {
    public String fileName;
    public String filePath;
    public long fileSize;
    public long modifiedDate;
    public boolean isDir;
    /** For a folder, how many entries it shows. */
    public int count;
}
