// Part of the cloud stand-in: the export of a user's device data by email. The cloud mails a code
// to the address (a test reads it with lastCode), checks it, and takes the export of the chosen
// devices for a checked address; it counts the user's exports. Nothing at start.
package standin.cloud;

import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public final class ExportCloudApis {
    private static final Map<String, String> codes = new HashMap<>();
    private static final Set<String> checked = new HashSet<>();
    private static final List<String> exports = new ArrayList<>();
    private static final Random random = new Random();

    private ExportCloudApis() {
    }

    static void reset() {
        codes.clear();
        checked.clear();
        exports.clear();
    }

    /** The code last mailed to the address, or null. */
    public static synchronized String lastCode(String email) {
        return codes.get(email);
    }

    /** The exports taken so far, each "email:devId,devId". */
    public static synchronized List<String> exports() {
        return new ArrayList<>(exports);
    }

    private static String key(String email) throws Cloud.Refusal {
        return Cloud.currentUser().getUid() + ":" + email;
    }

    static void register() {
        CloudApi.serve("m.life.app.privacy.export.device.code.email.send", post -> {
            String email = post.getString("email");
            key(email);
            codes.put(email, String.format("%06d", random.nextInt(1000000)));
            return true;
        });
        CloudApi.serve("m.life.app.privacy.export.device.code.email.validate", post -> {
            String email = post.getString("email");
            String code = codes.get(email);
            if (code == null || !code.equals(post.getString("code"))) {
                throw new Cloud.Refusal("VERIFY_CODE_ERROR", "The verification code is wrong");
            }
            checked.add(key(email));
            return true;
        });
        CloudApi.serve("m.life.app.privacy.export.device.submit", post -> {
            String email = post.getString("email");
            if (!checked.contains(key(email))) {
                throw new Cloud.Refusal("EMAIL_NOT_VERIFIED", "The email address is not verified");
            }
            List<String> devIds = new ArrayList<>();
            for (Object o : JSONArray.parseArray(JSONArray.toJSONString(post.get("devIdList")))) {
                devIds.add(Cloud.device(String.valueOf(o)).getDevId());
            }
            exports.add(email + ":" + String.join(",", devIds));
            return true;
        });
    }
}
