/*
 * Forwards a group image upload to the repository and translates the repository callback into the
 * caller's callback. An upload failure becomes onModifyFailed, and an upload success passes its
 * message to onModifySuccess.
 */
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
        // The repository is not null-checked, so a null one fails only when uploadGroupImage is
        // called.
        this.repository = groupInfoRepository;
    }

    @Override
    public void uploadGroupImage(long groupId, File imageFile, final ModifyGroupImgCallback imgCallback) {
        // A null callback drops the result.
        repository.uploadGroupImage(groupId, imageFile, new GroupInfoRepository.UploadGroupImgCallback() {
            @Override
            public void onUploadFailed() {
                if (null != imgCallback) {
                    imgCallback.onModifyFailed();
                }
            }

            @Override
            public void onUploadSuccess(String message) {
                if (null != imgCallback) {
                    // The upload message is passed through unchanged.
                    imgCallback.onModifySuccess(message);
                }
            }
        });
    }
}
