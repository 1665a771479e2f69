/*
 * Byte-size helpers. A static formatter scales a count to B, K, M or G with one decimal, and two
 * instance methods walk a directory tree to total its size or delete it. Instances come from a
 * singleton that is created on first use.
 */
package com.calvetec.adapter;

import com.calvetec.home.JunkScanFragment;

import java.io.File;
import java.text.DecimalFormat;

public final class SizeFormatter {
    private static SizeFormatter instance;

    public static SizeFormatter getInstance() {
        if (instance == null) {
            instance = new SizeFormatter();
        }
        return instance;
    }
    /**
     * 0 is handled first because the "#.0" pattern would render it as ".0". The thresholds use
     * binary units, e.g. 1536 gives "1.5K" and 512 gives "512.0B".
     */
    public static String formatSize(long l) {
        DecimalFormat decimalFormat = new DecimalFormat("#.0");
        if (l == 0) {
            return "0B";
        } else if (l < 1024) {
            return decimalFormat.format((double) l) + "B";
        } else if (l < 1024 * 1024) {
            return decimalFormat.format((double) l / 1024.0) + "K";
        } else if (l < 1024 * 1024 * 1024) {
            return decimalFormat.format((double) l / 1024.0 / 1024.0) + "M";
        } else {
            return decimalFormat.format((double) l / 1024.0 / 1024.0 / 1024.0) + "G";
        }
    }

/**
 * Adds up file lengths depth-first. A plain file or an unreadable directory, where listFiles
 * returns null, adds 0.
 */
public final long computeDirSize(File file) {
  long size = 0L;
  File[] files = file.listFiles();
  if (files == null)
  {
    return size;
  }
  for (int i = 0; i < files.length; i++)
  {
    if (files[i].isDirectory())
    {
      size += computeDirSize(files[i]);
    }
    else
    {
      size += files[i].length();
    }
  }
  return size;
}

/**
 * Children are deleted before their parent, since a directory that still has contents cannot be
 * removed. lastDeletedName is recorded only for files and empty directories; TrashInfoUpdater
 * shows it while cleaning.
 */
public final void deleteRecursive(File paramFile) {
  if ((paramFile.isFile()) || (paramFile.isDirectory()))
  {
	  File[] files = paramFile.listFiles();
	    if ((files != null) && (files.length != 0))
	    {
	      for (int i = 0; i < files.length; i++) {
	        deleteRecursive(files[i]);
	      }
	      paramFile.delete();
	      return;
	    }
	    
  JunkScanFragment.lastDeletedName = paramFile.getName();
  paramFile.delete();
  return;

}

}
}
