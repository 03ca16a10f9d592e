package com.priratix.csda_as.event

/**
 * Posted on the EventBus by the WeChat pay callback with the pay result code (0 paid, -1 error,
 * -2 cancelled) and its message.
 */
class WXPayEvent(var code: Int, var message: String?)
