// Stand-in for the Hyphenate chat SDK's message body (the SDK fails the JVM's bytecode check here).
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
