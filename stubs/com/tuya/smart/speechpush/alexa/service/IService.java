// Stand-in for the vendor speech-push library's voice-assistant service interface: the device
// events that the speech-push manager reports (info update a, offline b, data points c, removed d,
// online e, network change f, a new device with its display category g) and its start (init).
package com.tuya.smart.speechpush.alexa.service;

import com.tuya.smart.alexa.speech.api.bean.AlexaDisplayCategoriesEnum;

public interface IService {
    void init();

    void a(String devId);

    void b(String devId);

    void c(String devId, String dpStr);

    void d(String devId);

    void e(String devId);

    void f(String devId);

    void g(String devId, AlexaDisplayCategoriesEnum category, String name, String extra);
}
