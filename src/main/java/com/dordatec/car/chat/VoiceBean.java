package com.dordatec.car.chat;

/**
 * Posted when the voice call notification is tapped.
 */
public class VoiceBean {
}
