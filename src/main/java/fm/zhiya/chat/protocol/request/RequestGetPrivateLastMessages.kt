package fm.zhiya.chat.protocol.request

/**
 * Request body of the service call; Gson writes it under the parameter key "request".
 */
class RequestGetPrivateLastMessages
