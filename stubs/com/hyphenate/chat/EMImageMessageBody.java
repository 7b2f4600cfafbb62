// Stand-in for the Hyphenate chat SDK's image body (the SDK fails the JVM's bytecode check here):
// a picture on this device, by its path.
package com.hyphenate.chat;

import java.io.File;

public class EMImageMessageBody extends EMMessageBody {
    private final File file;

    public EMImageMessageBody(File file) {
        this.file = file;
    }

    public String getLocalUrl() {
        return file.getPath();
    }

    @Override
    public String toString() {
        return "image:" + file.getName();
    }
}
