package unnamed

// 携带错误消息的失败结果
class MessageException(errMsg: String) : Result3.Failure(Exception(errMsg)) {
    // 获取错误消息
    val errorMessage: String = errMsg
}
