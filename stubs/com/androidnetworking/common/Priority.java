// Stand-in for Fast Android Networking's request priority; requests here run in the order they are made.
package com.androidnetworking.common;

public enum Priority {
    MEDIUM
}
