// Stand-in for the personal module's bean of the vendor cloud's default-avatar domain answer: the
// avatars the user may pick, each a path on the app's image domain.
package com.tuya.smart.personal.base.bean;

import java.util.List;

public class AvaterBeanResult {
    private List<AvatarBean> default_avatar;

    public List<AvatarBean> getDefault_avatar() {
        return default_avatar;
    }

    public void setDefault_avatar(List<AvatarBean> default_avatar) {
        this.default_avatar = default_avatar;
    }

    public static class AvatarBean {
        private String appDomain;
        private String uri;

        public String getAppDomain() {
            return appDomain;
        }

        public void setAppDomain(String appDomain) {
            this.appDomain = appDomain;
        }

        public String getUri() {
            return uri;
        }

        public void setUri(String uri) {
            this.uri = uri;
        }
    }
}
