/*
 * Keeps a date-stamped log file open through LogFileUtils and rotates finished files into a remove
 * directory. Recent files are uploaded through StorageService, followed by a single index report.
 * The one enum instance holds the directories, the app identity and the uid set by init and
 * setUid. initLog, log, logcat, upload, doUpload, close and delete return early until init has
 * run; doUpload also reports a failure in that case. The expected order is init, then initLog to
 * open a file, then log or logcat. The date string embedded in each file name drives every
 * keep-or-discard decision.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tuya.loguploader.api.UploadCallback;
import com.tuya.loguploader.core.util.DateUtils;
import com.tuya.loguploader.core.util.FileUtils;
import com.tuya.loguploader.upload.ICallback;
import com.tuya.loguploader.upload.IDataCallback;
import com.tuya.loguploader.upload.StorageService;
import com.tuya.loguploader.upload.bean.LogIndex;
import com.tuya.loguploader.upload.bean.StorageInfo;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public enum LogUploader {
  instance;

  /**
   * These type names go both into the log directory path and into each new file name.
   */
  public final String MAIN_TYPE = "main";
  public final String LOGCAT_TYPE = "logcat";
  public final String SEPARATOR = "_";

  /**
   * Set only by init and never reset afterwards.
   */
  public boolean initialized = false;
  public boolean mainLog;
  /**
   * Relative defaults that init replaces for all three directories.
   */
  public String logDir = "log";
  public String removeDir = "remove";
  public String uploadDir = "upload";

  public String appId;
  public String appVersion;
  public int appVersionCode;
  public String platform;
  /**
   * An empty uid makes putObject and report receive false; close resets it to empty.
   */
  public String uid = "";
  public UploadCallback uploadCallback;

  public void init(@NonNull Context context, @NonNull String appId, @NonNull String appVersion,
      int appVersionCode, boolean mainLog) {
    // init only records settings. No file is opened until initLog or a rotation calls
    // LogFileUtils.open.
    String typeDir = mainLog ? MAIN_TYPE : LOGCAT_TYPE;
    this.logDir = FileUtils.getLogRootDir(context) + File.separator + typeDir;
    this.removeDir = FileUtils.getRemoveLogDir(context);
    this.uploadDir = FileUtils.getUploadLogDir(context);
    this.appId = appId;
    this.appVersion = appVersion;
    this.appVersionCode = appVersionCode;
    this.platform = "Android";
    this.mainLog = mainLog;
    initialized = true;
  }

  public void initLog() {
    if (!initialized) {
      return;
    }
    this.restoreLogFile();
  }

  // Reopens an existing mmap log file if there is one, otherwise starts a new log file
  public final void restoreLogFile() {
    // listFiles returns null for a missing directory, which falls through to opening a new file.
    // Only the first mmap file found is reopened, and listing order is not defined.
    File[] pendingFiles = new File(this.logDir).listFiles();
    if (pendingFiles != null) {
      for (File file : pendingFiles) {
        if (this.isMmapFile(file)) {
          // Drops the first character and the six-character .mmap2 suffix: xAPP_1.0.mmap2 gives
          // APP_1.0.
          String appInfoStr = file.getName().substring(1, file.getName().length() - 6);
          LogFileUtils.open(this.logDir, appInfoStr);
          // A file from an earlier day is reopened first and then rotated away by cleanLogDir.
          if (this.isNotToday(file)) {
            this.cleanLogDir();
          }
          return;
        }
      }
    }
    this.writeLogFileName();
  }

  public final void handleStaleFiles() {
    File[] files = new File(this.logDir).listFiles();
    if (files == null) {
      return;
    }

    for (File file : files) {
      // Runs before each write, so the first message after the date changes triggers a rotation.
      // One rotation moves every mmap file, hence the break.
      if (this.isMmapFile(file) && this.isNotToday(file)) {
        this.cleanLogDir();
        break;
      }
    }
  }

  public final boolean isNotToday(@NonNull File file) {
    // A plain substring match on the current date string. It works because writeLogFileName puts
    // that date in every name it creates.
    return !file.getName().contains(DateUtils.getCurrentDate());
  }

  public final void cleanLogDir() {
    // Closes before moving so that LogFileUtils no longer writes to a file being moved. A new file
    // is opened last so that later writes have a target.
    LogFileUtils.close();
    this.moveMmapFilesToRemove(this.logDir);
    this.writeLogFileName();
  }

  public final void writeLogFileName() {
    String timeStr = DateUtils.getCurrentDate();
    // For appId a1 and version 2.0 in main mode, the name starts a1_2.0_Android_main_ and
    // continues with the current date and time, joined by the separator. The date part is what
    // isNotToday and the upload filters match.
    StringBuilder builder =
        new StringBuilder().append(this.appId).append(this.SEPARATOR).append(this.appVersion)
                           .append(this.SEPARATOR).append(this.platform).append(this.SEPARATOR)
                           .append(this.mainLog ? this.MAIN_TYPE : this.LOGCAT_TYPE).append(this.SEPARATOR)
                           .append(timeStr).append(this.SEPARATOR).append(DateUtils.getCurrentTime());
    LogFileUtils.open(this.logDir, builder.toString());
  }

  public final void moveMmapFilesToRemove(@NonNull String fileDir) {
    File[] files = (new File(fileDir)).listFiles();
    if (files == null) {
      return;
    }

    for (File file : files) {
      if (this.isMmapFile(file)) {
        this.moveToRemoveDir(file);
      }
    }
  }

  public final boolean isMmapFile(@NonNull File file) {
    return file.getName().endsWith(".mmap2");
  }

  /**
   * Unlike moveMmapFilesToRemove, this moves every file regardless of suffix.
   */
  public final void moveAllFilesToRemove(@NonNull String fileDir) {
    File[] files = (new File(fileDir)).listFiles();
    if (files == null) {
      return;
    }
    for (File file : files) {
      this.moveToRemoveDir(file);
    }
  }

  public final void moveToUploadDir(@NonNull String oldFilePath) {
    moveFileTo(new File(oldFilePath), this.uploadDir);
  }

  public final void moveToRemoveDir(@NonNull File logFile) {
    this.moveFileTo(logFile, this.removeDir);
  }

  /**
   * Moves the log file at the given path to the remove directory.
   */
  public final void moveToRemoveDirByPath(@NonNull String absolutePath) {
    this.moveFileTo(new File(absolutePath), this.removeDir);
  }

  public final void moveFileTo(@NonNull File logFile, @NonNull String toDir) {
    // toDir is joined to the file name with no separator added. The directory string must
    // therefore end with one, or the file lands beside the directory under a prefixed name.
    File removeFile = new File(toDir + logFile.getName());
    if (logFile.renameTo(removeFile)) {
      return;
    }
    // When rename fails, Files.move is tried only on API 26 and above. An existing target or any
    // other IOException is ignored and leaves the file where it was.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      try {
        Files.move(Paths.get(logFile.getAbsolutePath()), Paths.get(toDir + logFile.getName()));
      } catch (IOException e) {
      }
    }
  }

  public void log(@NonNull String msg) {
    if (!initialized) {
      return;
    }
    handleStaleFiles();
    LogFileUtils.write(msg);
  }

  public void logcat(@NonNull String msg) {
    if (!initialized) {
      return;
    }
    handleStaleFiles();
    // for logcat, if message is too large, need be splited
    int total = msg.length();
    // Example: 20000 chars gives count = 19999 / 8000 = 2 and chunks [0,8000), [8000,16000) and
    // [16000,20000), each followed by the chunk marker. A message of exactly 8000 chars is written
    // whole.
    int limit = 8000;
    String content;
    if (limit < total) {
      int count = (total - 1) / limit;
      for (int i = 0; i <= count; i++) {
        content = ((i + 1) * limit >= total) ? (msg.substring(i * limit) + "\n===== chunk =====")
            : (msg.substring(i * limit, (i + 1) * limit) + "\n===== chunk =====");
        LogFileUtils.write(content);
      }
    } else {
      LogFileUtils.write(msg);
    }
    // Every logcat call ends with a rotation. The open file is closed, the mmap files in the log
    // directory move to the remove directory, and a new file is opened after each message.
    this.cleanLogDir();
  }

  public boolean upload() {
    if (!initialized) {
      return false;
    }
    // Rotating first closes the current file and opens a new one before the pending files are
    // listed.
    this.cleanLogDir();
    boolean hasLog = false;
    String currentTime = DateUtils.getCurrentDate();
    String previousTime = DateUtils.getPreviousDate();
    List pendingFiles = LogFileUtils.getLogFiles();
    if (pendingFiles != null) {
      Iterator iterator = pendingFiles.iterator();
      while (iterator.hasNext()) {
        String path = (String) iterator.next();
        if (TextUtils.isEmpty(path)) {
          continue;
        }
        // Keeps files whose path contains the current or the previous date string and sends
        // anything else to the remove directory. The method returns true only if at least one file
        // was staged for upload.
        if (!path.contains(currentTime) && !path.contains(previousTime)) {
          this.moveToRemoveDirByPath(path);
        } else {
          // move to upload dir for upload
          moveToUploadDir(path);
          hasLog = true;
        }
      }
    }
    return hasLog;
  }

  public void doUpload(@NonNull Context context, @Nullable HashMap<String, Serializable> extra) {
    if (!initialized) {
      if (this.uploadCallback != null) {
        this.uploadCallback.onFailed("", "LogUploader not init!");
      }
      return;
    }
    String currentTime = DateUtils.getCurrentDate();
    String previousTime = DateUtils.getPreviousDate();
    final File[] files = (new File(this.uploadDir)).listFiles();
    // Starts from everything already staged in the upload directory, then adds recent pending log
    // files. Here the date test is on the file name, not the full path.
    List<File> needUploadFiles = files == null ? new ArrayList<File>() : new ArrayList<File>(Arrays.asList(files));

    List<String> pendingFiles = LogFileUtils.getLogFiles();
    if (pendingFiles != null) {
      for (String path : pendingFiles) {
        if (TextUtils.isEmpty(path)) {
          continue;
        }
        File file = new File(path);
        if (!file.getName().contains(currentTime) && !file.getName().contains(previousTime)) {
          this.moveToRemoveDir(file);
        } else {
          needUploadFiles.add(file);
        }
      }
    }

    // An empty status marks an upload still in flight. With no files at all, no upload starts and
    // uploadCallback is never called.
    final Map<String, String> uploadStatus = new HashMap<>();
    for (File file : needUploadFiles) {
      uploadStatus.put(file.getAbsolutePath(), "");
    }
    // Shared by all upload callbacks; each success appends its storage info before the final
    // report.
    final LogIndex logIndex = buildLogIndex(currentTime, extra);

    for (File file : needUploadFiles) {
      StorageService.instance.putObject(!TextUtils.isEmpty(uid), file.getName(), file,
          new IDataCallback() {

            public void handleSuccess(@NonNull File file, @Nullable StorageInfo storageInfo) {
              logIndex.addStorageInfo(storageInfo);
              if (uploadStatus.containsKey(file.getAbsolutePath())) {
                uploadStatus.put(file.getAbsolutePath(), "ok");
              }
              reportIfAllUploaded(uploadStatus, logIndex);
            }

            public void handleFailure(@NonNull File file, @Nullable StorageInfo storageInfo,
                @Nullable String code, @Nullable String error) {
              if (uploadStatus.containsKey(file.getAbsolutePath())) {
                // The stored value always contains a colon, so a failure is never mistaken for a
                // pending upload. A null code is stored as the text null.
                uploadStatus.put(file.getAbsolutePath(), code + ":" + error);
              }
              reportIfAllUploaded(uploadStatus, logIndex);
            }

            @Override public void onFailed(@NonNull Object file, @Nullable Object storageInfo,
                @Nullable String code, @Nullable String error) {
              handleFailure((File) file, (StorageInfo) storageInfo, code, error);
            }

            @Override public void onSuccess(@NonNull Object file, @Nullable Object storageInfo) {
              handleSuccess((File) file, (StorageInfo) storageInfo);
            }
          });
    }
  }

  public final void reportIfAllUploaded(Map<String, String> uploadStatus, LogIndex logIndex) {
    // Runs after every per-file result and returns while any entry is still empty, so only the
    // last result to arrive goes further.
    for (String statusCode : uploadStatus.values()) {
      if (TextUtils.isEmpty(statusCode)) {
        return;
      }
    }
    for (String statusCode : uploadStatus.values()) {
      if (!TextUtils.equals("ok", statusCode)) {
        if (this.uploadCallback != null) {
          // Only the first failure found is reported. Example: a null code with error timeout is
          // stored as null:timeout and reported as (null, timeout). An empty error gives code:,
          // which splits into one part and reports (null, null).
          String[] strs = statusCode.split(":");
          if (strs.length < 2) {
            this.uploadCallback.onFailed(null, null);
          } else {
            this.uploadCallback.onFailed("null".equals(strs[0]) ? null : strs[0],
                "null".equals(strs[1]) ? null : strs[1]);
          }
        }
        return;
      }
    }

    // Reached only when every file is ok. Uploaded files move to the remove directory only after
    // the index report succeeds.
    StorageService.instance.report(!TextUtils.isEmpty(uid), logIndex, new ICallback() {
      @Override public void onSuccess() {
        for (String logPath : uploadStatus.keySet()) {
          moveToRemoveDirByPath(logPath);
        }
        if (LogUploader.this.uploadCallback != null) {
          LogUploader.this.uploadCallback.onSuccess();
        }
      }

      @Override public void onFailed(@Nullable String code, @Nullable String error) {
        if (LogUploader.this.uploadCallback != null) {
          LogUploader.this.uploadCallback.onFailed(code, error);
        }
      }
    });
  }

  public final LogIndex buildLogIndex(String date, HashMap<String, Serializable> extra) {
    LogIndex logIndex = new LogIndex();
    logIndex.appId = this.appId;
    logIndex.appVersion = this.appVersion;
    logIndex.appVersionCode = this.appVersionCode;
    logIndex.platform = this.platform;
    logIndex.date = date;
    logIndex.uid = this.uid;
    // A null extra leaves LogIndex's own default in place.
    if (extra != null) {
      logIndex.extra = extra;
    }
    return logIndex;
  }

  public void close() {
    if (!initialized) {
      return;
    }
    this.uid = "";
    LogFileUtils.close();
    // Moves every file here, not only mmap files. The upload directory is emptied too, but only in
    // logcat mode; a new file is then opened.
    this.moveAllFilesToRemove(this.logDir);
    if (!mainLog) {
      this.moveAllFilesToRemove(this.uploadDir);
    }
    writeLogFileName();
  }

  public void delete() {
    if (!initialized) {
      return;
    }
    final File[] removeFiles = (new File(this.removeDir)).listFiles();
    if (removeFiles == null) {
      return;
    }
    for (File f : removeFiles) {
      // Deletes each file in the remove directory, the last stage that rotated and uploaded files
      // reach.
      LogFileUtils.deleteFile(f.getAbsolutePath());
    }
  }

  public void setUid(@NonNull String uid) {
    this.uid = uid;
  }

  public void setUploadCallback(@Nullable UploadCallback uploadCallback) {
    this.uploadCallback = uploadCallback;
  }
}
