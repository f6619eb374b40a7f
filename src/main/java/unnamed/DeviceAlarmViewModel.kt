/*
 * Submits alarm platform credentials as a LiveData stream. It emits loading, then fetches the mc
 * type for the current id. If that fails, it re-emits the failure's status, message and code;
 * otherwise it emits the result of setting the credentials with that type.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData

class  DeviceAlarmViewModel  (

    private val repository:AlarmPlatformRepository = AlarmPlatformRepository()
): ViewModel() {

     fun submitCredentials(licenseId:String, credential:String):LiveData<Resource<Boolean?>>
     {
      return liveData {
          //发起一次加载请求
          emit(Resource.loading())
          //先获取类型
           val (status, data, message, errorCode) =repository.getMcType(DataSourceHolder.currentId(this@DeviceAlarmViewModel))

           if (status!=ResourceStatus.SUCCESS)
           {
               //加载失败
               emit(Resource<Boolean?>(status, null, message, errorCode) )
               // Ends the block so that no credential request is sent after a failed type lookup.
               return@liveData
           }else{
               //获取类型成功
                val version = data?.mcType?:0
               //设置类型

               emit(repository.setMcCredentials(DataSourceHolder.currentId(this@DeviceAlarmViewModel),version,licenseId,credential))

           }

      }
     }
}
