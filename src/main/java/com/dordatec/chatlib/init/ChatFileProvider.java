/*
 * Subclasses androidx FileProvider without adding any members.
 */
package com.dordatec.chatlib.init;

import androidx.core.content.FileProvider;

public class ChatFileProvider extends FileProvider {
}
