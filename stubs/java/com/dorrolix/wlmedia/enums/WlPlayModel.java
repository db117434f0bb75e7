// Stand-in for the WlMedia player's play mode.
package com.dorrolix.wlmedia.enums;

public enum WlPlayModel {
    PLAYMODEL_ONLY_AUDIO, PLAYMODEL_AUDIO_VIDEO
}
