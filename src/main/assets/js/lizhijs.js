/*
 * The page side of the app's JS bridge, injected into its web pages (JSWebViewActivity, BaseJSFragment,
 * WebViewDialog, WebViewUtils). A page calls LizhiJSBridge.call(func, params, callback); the call waits in a
 * queue and the page asks the app to fetch it (lizhi://dispatch_message/). The app answers with _fetchQueue(),
 * and the queue goes to it Base64-coded in lizhi://private/setresult/SCENE_FETCHQUEUE&...; _continueSetResult()
 * says it was read. Each answer comes back through _handleMessageFromLizhi({__msg_type: "callback",
 * __callback_id, __params}). Events the app fires reach the handlers of LizhiJSBridge.on(name, handler);
 * _triggerEvents() tells the page that the bridge is ready ("LizhiJSBridgeReady").
 */
(function () {
    if (window.LizhiJSBridge) {
        return;
    }
    var queue = [];
    var callbacks = {};
    var handlers = {};
    var nextId = 1;
    var frame = null;

    function send(url) {
        if (!frame) {
            frame = document.createElement("iframe");
            frame.style.display = "none";
            document.documentElement.appendChild(frame);
        }
        frame.src = url;
    }

    function base64(text) {
        return window.btoa(unescape(encodeURIComponent(text)));
    }

    window.LizhiJSBridge = {
        call: function (func, params, callback) {
            var message = {__msg_type: "call", func: func, params: params || {}};
            if (typeof callback === "function") {
                message.__callback_id = "cb_" + (nextId++) + "_" + new Date().getTime();
                callbacks[message.__callback_id] = callback;
            }
            queue.push(message);
            send("lizhi://dispatch_message/");
        },
        on: function (name, handler) {
            (handlers[name] = handlers[name] || []).push(handler);
        },
        _fetchQueue: function () {
            var messages = JSON.stringify(queue);
            queue = [];
            send("lizhi://private/setresult/SCENE_FETCHQUEUE&" + base64(messages));
        },
        _continueSetResult: function () {
            if (queue.length > 0) {
                send("lizhi://dispatch_message/");
            }
        },
        _handleMessageFromLizhi: function (message) {
            if (typeof message === "string") {
                message = JSON.parse(message);
            }
            var callback = callbacks[message.__callback_id];
            if (message.__msg_type === "callback" && callback) {
                delete callbacks[message.__callback_id];
                callback(message.__params);
            }
        },
        _triggerEventsByNameAndArg: function (name, arg) {
            var list = handlers[name] || [];
            for (var i = 0; i < list.length; i++) {
                list[i](arg);
            }
        },
        _triggerEvents: function () {
            var ready = document.createEvent("Events");
            ready.initEvent("LizhiJSBridgeReady", true, true);
            document.dispatchEvent(ready);
        }
    };
})();
