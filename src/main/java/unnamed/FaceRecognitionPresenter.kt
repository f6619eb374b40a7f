/*
 * Coordinates the face-recognition screen: it builds a camera face-detect model and two helper
 * presenters on the shared mHandler, and turns the messages they post back into calls on
 * IFaceDetectView. Each message carries its payload in msg.obj, wrapped in a Result for list,
 * count and status updates, and as a bare String for the AI-vision address. Public methods mostly
 * forward user actions to the helpers, while buildSelectedJson turns the selected faces into the
 * string those helpers send. onDestroy cancels the merge-tips timer and destroys all three helpers
 * before the base presenter is destroyed.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.os.Message
import androidx.appcompat.app.AlertDialog
import com.tuya.smart.android.mvp.bean.Result
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.camera.base.utils.FamilyManagerUtils
import com.tuya.smart.ipc.recognition.activity.FaceRecognitionAddFaceActivity
import com.tuya.smart.ipc.recognition.bean.FaceServiceStatueBean
import com.tuya.smart.ipc.recognition.view.IFaceDetectView
import java.util.Locale

private const val SHOW_DETECT_FACE_LIST = 101
private const val SHOW_ADD_FACE_LIST = 106
private const val SHOW_MERGE_SUCCESS_TIPS = 105
class FaceRecognitionPresenter constructor(mContext: Context, private val activity: Activity, private val mView: IFaceDetectView, private val deviceId: String): BasePresenter() {
     /**
      * All three helpers receive mHandler, so their results arrive in handleMessage on this
      * presenter.
      */
     private val cameraFaceDetectModel : CameraFaceDetectModel = CameraFaceDetectModel(mContext,mHandler,deviceId)
     private val aiVisionPresenter : AiVisionPresenter = AiVisionPresenter(mContext,deviceId,mHandler)
     private val faceAddPresenter : FaceAddPresenter = FaceAddPresenter(mContext,deviceId,mHandler)
     private var dismissTimer: DismissTimer? = null
    companion object{
        const val SHOW_FACE_COUNT = 100
        const val SHOW_SERVICE_STATUSE = 102
        const val SHOW_AI_VISION = 3102
    }
    override fun handleMessage(msg: Message): Boolean {
        when(msg.what){
            SHOW_FACE_COUNT->{
                // Result.obj is cast unchecked; a payload of another type throws
                // ClassCastException.
                val entity = (msg.obj as Result).obj as Int
                showFaceCount(entity)
            }
            SHOW_DETECT_FACE_LIST->{
                mView.showFaceDetectList((msg.obj as Result).obj as MutableList<FaceDetectItem>)
            }
            SHOW_SERVICE_STATUSE->{
                mView.showServiceStatus((msg.obj as Result).obj as FaceServiceStatueBean)
            }
            SHOW_ADD_FACE_LIST->{
                mView.showFaceAddList((msg.obj as Result).obj as MutableList<FaceDetectItem>)
            }
            SHOW_MERGE_SUCCESS_TIPS->{
                val dialog = MergeSuccessDialog(activity, RecognitionStyle.face_detect_dialog)
                // Closes the merge dialog after 2000 ms; the 1000 ms ticks do nothing. The timer
                // is kept so that onDestroy can cancel it.
                val timer = DismissTimer(2000, 1000, dialog)
                dismissTimer = timer
                dialog.show()
                timer.start()
                mView.onDialogShown()
            }
            SHOW_AI_VISION->{
                val url = msg.obj as String
                url.let {
                    val urlBuilder = StringBuilder()
                    urlBuilder.append(url)
                    // Appends query parameters: the AI-vision instance id, the device id, the
                    // default locale's language code, a fixed serveType and the current home id.
                    // The first parameter starts with '?', so msg.obj must hold an address without
                    // a query.
                    urlBuilder.append("?instanceId=${aiVisionPresenter.getUUID()}")
                    urlBuilder.append("&deviceId=${deviceId}")
                    urlBuilder.append("&lang=${Locale.getDefault().language}")
                    urlBuilder.append("&serveType=ai_vision")
                    val homeId = FamilyManagerUtils.getCurrentHomeId()
                    urlBuilder.append("&homeId=${homeId}")
                    var str = urlBuilder.toString()
                    SchemeNavigator.openUrl(AppContext.getContext(), str)
                }

            }
        }
        // Every message, whether handled here or not, is also passed to the base presenter, and
        // its result is returned.
        return super.handleMessage(msg)
    }

    fun isCameraFaceDetectEnabled():Boolean{
        return cameraFaceDetectModel.isCameraFaceDetectEnabled()
    }

    fun setCameraFaceDetect(isOpen:Boolean){
        cameraFaceDetectModel.setCameraFaceDetect(isOpen)
    }

    fun getRecognitionState():CameraFaceDetectModel.RecognitionState{
        return cameraFaceDetectModel.recognitionState
    }

    fun startFaceDetect(){
        faceAddPresenter.startDetect()
    }
    fun startFaceAdd(){
        // startAdd takes 1 here and 0 in startFaceAddNoCount; the two methods differ only in that
        // argument.
        faceAddPresenter.startAdd(1)
    }
    fun startFaceAddNoCount(){
        faceAddPresenter.startAdd(0)
    }
    fun openAddFaceActivity(activity: Activity) {
        val intent = Intent(activity, FaceRecognitionAddFaceActivity::class.java)
        ActivityNavigator2.startActivity(activity, intent, 200, 0, false)
    }
    fun buildSelectedJson(list: List<FaceDetectItem>): String {
        val sb = StringBuilder()
        sb.append('[')
        for (item in list) {
            if (item.isSelected) {
                // A length of 1 means only '[' has been written, so the first selected id goes in
                // without a leading comma. Example: faces 3 (selected), 5 (not selected) and 7
                // (selected) give "[3,7]"; with none selected the result is "[]".
                if (sb.length == 1) {
                    sb.append(item.faceId)
                } else {
                    sb.append(',')
                    sb.append(item.faceId)
                }
            }
        }
        sb.append(']')
        return sb.toString()
    }
    fun saveFaceList(list: List<FaceDetectItem>){
        val str = buildSelectedJson(list)
        faceAddPresenter.saveFaceList(str)
    }
    fun submitFaceList(list: List<FaceDetectItem>){
        val str = buildSelectedJson(list)
        faceAddPresenter.submitFaceList(str)
        // The selected ids are sent first, and then the faces left unselected are handed back to
        // the view in their original order.
        val unSelectedList = ArrayList<FaceDetectItem>()
        for(item in list){
            if(!item.isSelected){
                unSelectedList.add(item)
            }
        }
        mView.showUnselectedFaces(unSelectedList)
    }
    fun showFaceCount(num: Int){
        mView.setFaceCount(num)
    }
    fun stopFaceAdd() {
        faceAddPresenter.stopAdd()
    }
    fun stopAiVision() {
        aiVisionPresenter.stopAiVision()
    }
    override fun onDestroy() {
        dismissTimer?.cancel()
        dismissTimer = null
        cameraFaceDetectModel.onDestroy()
        aiVisionPresenter.onDestroy()
        faceAddPresenter.onDestroy()
        super.onDestroy()
    }

    class DismissTimer(millisInFuture: Long, countDownInterval: Long, private val dialog: AlertDialog) : CountDownTimer(millisInFuture, countDownInterval) {

        override fun onTick(millisUntilFinished: Long) {
        }

        override fun onFinish() {
            dialog.dismiss()
        }
    }
}
