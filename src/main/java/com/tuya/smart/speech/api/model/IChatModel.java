package com.tuya.smart.speech.api.model;

/**
 * @Description: The interface is the model of speech recognition
 **/
public interface IChatModel {

    /**
     * @return Effective judgment of the model
     */
    boolean isReady();

    /**
     * @Description Start listening to voice
     */
    void startListening();

    /**
     * @Description stop listening
     */
    void stopListening();

    /**
     * @Description sends the recognition result to the cloud
     */
    void sendText(String text);

    /**
     * @Description Reset
     */
    void reset();

}
