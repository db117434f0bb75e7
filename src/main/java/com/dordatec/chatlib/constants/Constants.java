package com.dordatec.chatlib.constants;

/**
 * Keys of the chat library's message and conversation attributes.
 */
public class Constants {

    /**
     * Message attribute: local path of the message's downloaded or sent file.
     */
    public static final String ATTR_LOCAL_FILE_PATH = "attr_local_file_path";
    /**
     * Message attribute: local path of a video message's first frame.
     */
    public static final String ATTR_LOCAL_VIDEO_FRAME_PATH = "attr_local_video_frame_path";
    /**
     * Message attribute: size of a file message in bytes.
     */
    public static final String FILE_LENGTH = "file_length";
    /**
     * Conversation ext key: the conversation is pinned to the top.
     */
    public static final String EMCONVERSATION_EXT_IS_CON_CHAT_TOP = "is_con_chat_top";

    /**
     * Id of the record message of the voice call in progress.
     */
    public static String VOICE_MSG_ID = "";
}
