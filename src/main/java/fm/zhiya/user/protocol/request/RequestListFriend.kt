package fm.zhiya.user.protocol.request

/**
 * Request body of the service call; Gson writes it under the parameter key "request".
 */
class RequestListFriend
