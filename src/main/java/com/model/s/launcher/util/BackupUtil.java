/*
 * Copies the launcher database, its -shm and -wal side files, and every shared_prefs file into a
 * folder named by a time string under FileUtil.getBaseBackupPath(), and copies such a folder back
 * again. backupData keeps the number of backup entries at ten by deleting the oldest one before it
 * copies. restoreData routes each file by name, either to the databases directory or, for any
 * other name, into shared_prefs. Both paths go through the transmitDataOne overloads, and the
 * delete helpers recurse through directories.
 */
package com.model.s.launcher.util;

import android.content.Context;
import android.widget.Toast;

import com.model.s10.launcher.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class BackupUtil {
    /**
     * 备份用户数据。
     * @param context
     * @param currentTime 当前的时间字符串
     * @throws IOException
     */
    public static void backupData(Context context, String currentTime) throws IOException {
        // 根目录
        String backupRootPath = FileUtil.getBaseBackupPath() + "/";
        // 获取目录下所有文件
        File[] files = new File(backupRootPath).listFiles();
        // 目录下的文件达到10个，删除最旧的备份数据。
        if (files != null && files.length == 10) {
            // This is a selection pass that keeps the oldest entry in files[0]: for times 50, 20,
            // 40, ... files[0] ends up as the entry with time 20. The pass runs only at exactly
            // ten entries, and any stray file in the root counts toward that ten.
            for (int i = 1; i < 10; i++) {
                if (files[0].lastModified() > files[i].lastModified()) {
                    files[0] = files[i];
                }
            }
            // The oldest entry is removed before the new folder is created, so a full root goes
            // back to ten entries after this backup.
            deleteDirectory(files[0].getPath());
        }
        // 需要备份的数据路径
        String path = context.getApplicationInfo().dataDir + "/databases/launcher.db";
        String prefPath = context.getApplicationInfo().dataDir + "/shared_prefs/";
        File srcFileDB = new File(path);
        File prefFile = new File(prefPath);
        // listFiles returns null when shared_prefs does not exist, and the prefs loop below then
        // throws NullPointerException.
        File[] prefFiles = prefFile.listFiles();
        // 备份数据库文件
        transmitDataOne(currentTime, srcFileDB);
        // 备份 shm 文件
        try {
            // The -shm and -wal copies are each guarded because those files may be absent and
            // opening them would throw. The main database copy is not guarded, so a missing
            // launcher.db aborts the backup before any prefs are copied.
            File srcFileShm = new File(context.getApplicationInfo().dataDir + "/databases/launcher.db-shm");
            transmitDataOne(currentTime, srcFileShm);
        }catch (Exception e){

        }
        // 备份 wal 文件
        try {
            File srcFileWal = new File(context.getApplicationInfo().dataDir + "/databases/launcher.db-wal");
            transmitDataOne(currentTime, srcFileWal);
        }catch (Exception e){

        }
        // 备份prefs文件
        for (int i = 0; i < prefFiles.length; i++) {
            transmitDataOne(currentTime, prefFiles[i]);
        }
        // The toast appears only after every copy has succeeded, and Toast needs a thread with a
        // Looper.
        Toast.makeText(context, context.getString(R.string.pref_success), Toast.LENGTH_SHORT).show();
    }

    /**
     * 递删除指定目录下的所有文件以及文件夹。
     * @param path 文件目录。
     */
    private static void deleteAllFile(String path) {
        File file = new File(path);
        if (!file.exists()) {// 判断是否待删除目录是否存在
            return;
        }
        // 程序进行至此，已经确定文件或文件夹存在
        if (file.isFile()) {
            file.delete();
            return;
        }
        // 程序进行至此，已经确定此路径是目录而不是文件
        if (file.isDirectory()) {
            String[] tempList = file.list();
            File tempFile = null;
            for (int i = 0; i < tempList.length; i++) {
                // This join avoids a doubled separator, but the recursive calls below always use
                // "/".
                if (path.endsWith(File.separator)) {// 判断路径是否是File.separator 结尾
                    tempFile = new File(path + tempList[i]);
                } else {
                    tempFile = new File(path + File.separator + tempList[i]);
                }
                if (tempFile.isFile()) {
                    tempFile.delete();
                }
                if (tempFile.isDirectory()) {// 若删除的是文件夹，则递归删除此文件夹下面的文件
                    // deleteAllFile must empty the subdirectory first because File.delete fails on
                    // a non-empty directory; deleteDirectory then removes the now-empty folder.
                    BackupUtil.deleteAllFile(path + "/" + tempList[i]);// 删除此文件夹下的所有文件
                    BackupUtil.deleteDirectory(path + "/" + tempList[i]);// 删除当前空目录
                }
            }
        }
    }

    /**
     * 删除过期的备份目录。
     * @param path 目录路径。
     */
    public static void deleteDirectory(String path) {
        try {
            BackupUtil.deleteAllFile(path);
            File file = new File(path);
            if (file.exists()) {
                // By this point the contents are gone, so deleting the empty directory succeeds.
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 恢复用户数据。
     * @param context
     * @param destFileWithTime 用来恢复的备份目录。
     * @throws IOException
     */
    public static void restoreData(Context context, File destFileWithTime) throws IOException {
        // 获取要恢复的备份数据下的文件
        File[] files = destFileWithTime.listFiles();
        // 恢复备份数据到这个目录中去
        String dbPath = context.getApplicationInfo().dataDir + "/databases/launcher.db";
        String prefPath = context.getApplicationInfo().dataDir + "/shared_prefs/";
        File dbFile = new File(dbPath);
        File dbWalFile = new File(context.getApplicationInfo().dataDir + "/databases/launcher.db-wal");
        File dbShmFile = new File(context.getApplicationInfo().dataDir + "/databases/launcher.db-shm");
        // pref文件
        File prefFile;
        String prefFileDest;
        // 恢复
        for (int i = 0; i < files.length; i++) {
            if (files[i].getName().equals("launcher.db")) {
                transmitDataOne(files[i], dbFile);
            }else if(files[i].getName().equals("launcher.db-wal")){
                transmitDataOne(files[i], dbWalFile);
            }
            else if(files[i].getName().equals("launcher.db-shm")){
                transmitDataOne(files[i], dbShmFile);
            }else{
                // setting 中 需要恢复的数据
                prefFileDest = prefPath + files[i].getName();
                prefFile = new File(prefFileDest);
                transmitDataOne(files[i], prefFile);
            }
        }
        Toast.makeText(context, context.getString(R.string.pref_success), Toast.LENGTH_SHORT).show();
    }

    /**
     * 拷贝一个文件到指定的位置。
     * @param srcFile 被拷贝的文件。
     * @param destFile 目标文件。
     * @throws IOException
     */
    private static void transmitDataOne(File srcFile, File destFile) throws IOException {
        try {
            // 如果目录文件不存在，则创建
            if (!destFile.getParentFile().exists()) {
                destFile.getParentFile().mkdirs();
            }
            // createNewFile does nothing when the file already exists, and FileOutputStream
            // truncates it anyway. A failure here is only printed, and the stream opening below
            // then throws.
            destFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // 从srcFile到destFile的copy过程
        FileInputStream in;
        FileOutputStream out;
        in = new FileInputStream(srcFile);
        out = new FileOutputStream(destFile);
        // Copies in chunks of 256 KB; read returns -1 at end of stream, which ends the loop.
        byte buffer[] = new byte[1024 * 256];
        int len;
        while ((len = in.read(buffer)) > 0) {
            out.write(buffer, 0, len);
        }
        in.close();
        out.flush();
        out.close();
    }

    /**
     * 备份一个文件到指定的目录。
     * @param currentTime 时间字符串
     * @param file 被拷贝的文件。
     * @throws IOException
     */
    private static void transmitDataOne(String currentTime, File file) throws IOException {
        // 目录路径
        String backupPath = FileUtil.getBaseBackupPath() + "/" + currentTime + "/";
        // The destination is <backupRoot>/<currentTime>/<name>, for example .../t1/launcher.db;
        // reusing the same currentTime overwrites that folder's copies.
        File destFile = new File(backupPath, file.getName());
        transmitDataOne(file, destFile);
    }
}
