package unnamed;

import com.tuya.smart.family.domainapi.usecase.IFamilyRoomUseCase;
import com.tuya.smart.family.domainapi.usecase.IFamilyUseCase;

/** Hands the family screens their use cases. */
public class FamilyUseCaseFactory {
    private static final FamilyUseCaseFactory INSTANCE = new FamilyUseCaseFactory();

    public static FamilyUseCaseFactory getInstance() {
        return INSTANCE;
    }

    public IFamilyUseCase getFamilyUseCase() {
        return new FamilyUseCase();
    }

    public IFamilyRoomUseCase getRoomUseCase() {
        return new FamilyRoomUseCase();
    }
}
