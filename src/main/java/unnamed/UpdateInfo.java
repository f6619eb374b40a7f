package unnamed;

/**
 * The app-update check's answer as stored under "updateDOWrapper": the available update, or none
 * (null bean).
 */
public class UpdateInfo {
    private UpdateBean updateBean;

    public UpdateBean getUpdateBean() {
        return updateBean;
    }

    public void setUpdateBean(UpdateBean updateBean) {
        this.updateBean = updateBean;
    }

    /** An available update: 0 optional, 1 remind once per version, 2 and up forced. */
    public static class UpdateBean {
        private int upgradeLevel;
        private String url;
        private String version;

        public int getUpgradeLevel() {
            return upgradeLevel;
        }

        public void setUpgradeLevel(int upgradeLevel) {
            this.upgradeLevel = upgradeLevel;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }
}
