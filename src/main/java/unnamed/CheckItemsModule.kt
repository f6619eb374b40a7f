/*
 * Builds the check-list view model factory by hand. Each of three use cases gets a repository from
 * CheckItemsRepository.Impl.getInstance, and all three are passed to CheckItemsViewModelFactory.
 * The object keeps no state, so each call of provideCheckListViewModelFactory builds new use cases
 * and a new factory.
 */
package unnamed

import android.content.Context
import com.tuya.smart.push.keeplive.data.source.CheckItemsRepository
import com.tuya.smart.push.keeplive.domain.ActivateItemUseCase
import com.tuya.smart.push.keeplive.domain.GetCheckListUseCase
import com.tuya.smart.push.keeplive.domain.ObtainGuideUrlUseCase

object CheckItemsModule {

    fun provideCheckListViewModelFactory(context: Context): CheckItemsViewModelFactory {
        val getCheckListUseCase = provideGetCheckListUseCase(context)
        val activateItemUseCase = provideActivateItemUseCase(context)
        val obtainGuideUrlUseCase = provideObtainGuideUrlUseCase(context)
        return CheckItemsViewModelFactory(
            getCheckListUseCase,
            activateItemUseCase,
            obtainGuideUrlUseCase
        )
    }

    // Use case
    private fun provideGetCheckListUseCase(context: Context): GetCheckListUseCase {
        return GetCheckListUseCase(provideRepository(context))
    }

    // Use case
    private fun provideActivateItemUseCase(context: Context): ActivateItemUseCase {
        return ActivateItemUseCase(provideRepository(context))
    }

    // Use case
    private fun provideObtainGuideUrlUseCase(context: Context): ObtainGuideUrlUseCase {
        return ObtainGuideUrlUseCase(provideRepository(context))
    }

    // Repository
    private fun provideRepository(context: Context): CheckItemsRepository {
        // Each use case calls this separately. Whether the three share one repository depends on
        // what getInstance returns for the context.
        return CheckItemsRepository.Impl.getInstance(context)
    }
}
