package unnamed;

import com.tuya.device.base.info.interactor.repository.GroupInfoRepository;
import com.tuya.device.base.info.interactor.repository.ModifyGroupInfoInteractor;

import java.io.File;

/**
 * 修改群组图片的 {@link ModifyGroupInfoInteractor}
 */
public class GroupImageModifyInteractor implements ModifyGroupInfoInteractor {

    public final GroupInfoRepository repository;

    public GroupImageModifyInteractor(GroupInfoRepository groupInfoRepository) {
        this.repository = groupInfoRepository;
    }

    @Override
    public void a(long groupId, File imageFile, final ModifyGroupImgCallback imgCallback) {
        // The repository's a() is forwarded to imgCallback.b(), and b(message) to
        // imgCallback.a(message). The names are swapped between the two callbacks. A null callback
        // drops the result.
        repository.a(groupId, imageFile, new GroupInfoRepository.UploadGroupImgCallback() {
            @Override
            public void a() {
                if (null != imgCallback) {
                    imgCallback.b();
                }
            }

            @Override
            public void b(String message) {
                if (null != imgCallback) {
                    imgCallback.a(message);
                }
            }
        });
    }
}
