// Part of the cloud stand-in: the third-party clients (voice assistants, social platforms) that a
// user has authorized to reach the account. The linking itself happens on the third party's side
// (not rebuilt): link() is what it does once the user agrees there. The app reads the status of a
// client type and revokes it.
package standin.cloud;

import java.util.HashSet;
import java.util.Set;

public final class SocialAuthCloudApis {
    /** "uid:clientType" of the authorized clients. */
    private static final Set<String> authorized = new HashSet<>();

    private SocialAuthCloudApis() {
    }

    static void reset() {
        authorized.clear();
    }

    /** The third party's side of a linking the logged-in user agreed to. */
    public static synchronized void link(String clientType) throws Cloud.Refusal {
        authorized.add(Cloud.currentUser().getUid() + ":" + clientType);
    }

    static void register() {
        // 1 when the client type is authorized on the session's account, else 0.
        CloudApi.serve("tuya.m.social.auth.status.get", post -> {
            synchronized (SocialAuthCloudApis.class) {
                return authorized.contains(Cloud.currentUser().getUid() + ":" + post.getString("clientType")) ? 1 : 0;
            }
        });
        // Revokes the client type's authorization; refused when it was not authorized.
        CloudApi.serve("tuya.m.social.auth.revoke", post -> {
            synchronized (SocialAuthCloudApis.class) {
                if (!authorized.remove(Cloud.currentUser().getUid() + ":" + post.getString("clientType"))) {
                    throw new Cloud.Refusal("AUTH_NOT_FOUND", "The client is not authorized");
                }
                return true;
            }
        });
    }
}
