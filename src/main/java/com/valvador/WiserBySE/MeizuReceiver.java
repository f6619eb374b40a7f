package com.valvador.WiserBySE;

import org.android.agoo.mezu.MeizuPushReceiver;

/**
 * 魅族推送的 Receiver, 继承 MeizuPushReceiver 即可
 */
public class MeizuReceiver extends MeizuPushReceiver {
}
