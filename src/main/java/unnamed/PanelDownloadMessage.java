package unnamed;

/**
 * Posted on the event bus while an RN panel package downloads. downloadType: 1 loaded, 2 progress,
 * 3 failed (with errorCode and errorMsg).
 */
public class PanelDownloadMessage {
    private final PanelInfo panelInfo;
    private final int downloadType;
    private final int progress;
    private final String errorCode;
    private final String errorMsg;

    public PanelDownloadMessage(PanelInfo panelInfo, int downloadType, int progress, String errorCode, String errorMsg) {
        this.panelInfo = panelInfo;
        this.downloadType = downloadType;
        this.progress = progress;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public PanelInfo getPanelInfo() {
        return panelInfo;
    }

    public int getDownloadType() {
        return downloadType;
    }

    public int getProgress() {
        return progress;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /** The panel being downloaded; listenerType 1 is a download that a panel screen waits for. */
    public static class PanelInfo {
        private final String id;
        private final Long version;
        private final int packageType;
        private final int listenerType;

        public PanelInfo(String id, Long version, int packageType, int listenerType) {
            this.id = id;
            this.version = version;
            this.packageType = packageType;
            this.listenerType = listenerType;
        }

        public String getId() {
            return id;
        }

        public Long getVersion() {
            return version;
        }

        public int getPackageType() {
            return packageType;
        }

        public int getListenerType() {
            return listenerType;
        }
    }
}
